// Stand-in for the Mob tools host activity: runs the FakeActivity page named by its intent
// (declared in the manifest under this name).
package com.mob.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public class FakeActivityHost extends Activity {
	static final String EXTRA_PAGE = "com.mob.tools.page";
	private FakeActivity page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page = FakeActivity.PENDING.remove(getIntent().getStringExtra(EXTRA_PAGE));
		// the page is gone when the process was restarted
		if (page == null) {
			super.finish();
			return;
		}
		page.activity = this;
		page.onCreate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (page != null) {
			page.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (page != null) {
			page.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (page != null) {
			page.onDestroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (page != null && page.onKeyEvent(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		if (page == null || isFinishing()) {
			super.finish();
			return;
		}
		if (page.onFinish()) {
			return;
		}
		super.finish();
		if (page.resultReceiver != null) {
			page.resultReceiver.onResult(page.result);
		}
	}
}
