/*
 * Base activity that keeps each live screen registered with AppManager and dismisses the soft
 * keyboard when the user taps away from a focused EditText. onCreate calls InputValidator.init and
 * registers the activity, and onDestroy unregisters it, so subclasses must call super in both.
 * dispatchTouchEvent checks every ACTION_DOWN before child views see it, using isTouchOutside for
 * the bounds test and hideKeyboard to close the input method.
 */
package com.belrivel.wldhb.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belrivel.wldhb.app.AppManager;
import com.belrivel.wldhb.app.InputValidator;

public class KeyboardAwareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InputValidator.init(this);
		AppManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate, so the AppManager registry holds only activities
		// that have not been destroyed.
		AppManager.getInstance().removeActivity(this);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 获取InputMethodManager，隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			// getCurrentFocus() returns null when nothing has focus, which makes this line throw;
			// the empty catch lets the touch still reach super.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
		}
		return super.onTouchEvent(ev);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the initial press is checked, so a drag or release never triggers hiding; the event
		// is always passed on, so hiding never consumes the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutside(v, ev)) {
				// isTouchOutside returns true only for a non-null EditText, so v cannot be null
				// here.
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	private boolean isTouchOutside(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// The view's window position is compared with the event coordinates, which at the
			// activity level are relative to the same window.
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// The comparisons are strict, so a touch exactly on an edge counts as outside: with
			// left 100 and width 200, x=150 is inside, while x=300 is outside and hides the
			// keyboard.
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		// No focus, or focus on a view that is not an EditText, leaves the keyboard alone.
		return false;
	}
	
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS hides the keyboard only if the user did not explicitly open it.
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
