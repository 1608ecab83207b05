// Stand-in for the Mob tools FakeActivity: a page (a plain object) shown inside a host activity,
// FakeActivityHost. The host calls onCreate() (which sets the content), onResume(), onPause(),
// onDestroy(), and onKeyEvent(); when the page finishes, onFinish() may cancel it (true), else the
// result given to setResult() reaches the receiver's onResult() (null when none was set).
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.HashMap;

public class FakeActivity {
	// pages waiting for their host, by the key in the host's intent
	static final HashMap<String, FakeActivity> PENDING = new HashMap<String, FakeActivity>();
	Activity activity;
	FakeActivity resultReceiver;
	HashMap<String, Object> result;

	public void show(Context context, Intent i) {
		showForResult(context, i, null);
	}

	public void showForResult(Context context, Intent i, FakeActivity resultReceiver) {
		this.resultReceiver = resultReceiver;
		String key = getClass().getName() + "@" + System.identityHashCode(this);
		PENDING.put(key, this);
		Intent intent = i == null ? new Intent() : new Intent(i);
		intent.setClass(context, FakeActivityHost.class);
		intent.putExtra(FakeActivityHost.EXTRA_PAGE, key);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public void onCreate() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	// true consumes the key event
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	// true keeps the page open
	public boolean onFinish() {
		return false;
	}

	public void onResult(HashMap<String, Object> data) {
	}

	public void setResult(HashMap<String, Object> data) {
		result = data;
	}

	// the host activity; null until the page is shown
	public Context getContext() {
		return activity;
	}

	public void setContentView(View view) {
		activity.setContentView(view);
	}

	public View findViewById(int id) {
		return activity.findViewById(id);
	}

	public void startActivity(Intent intent) {
		activity.startActivity(intent);
	}

	public void finish() {
		if (activity != null) {
			activity.finish();
		}
	}
}
