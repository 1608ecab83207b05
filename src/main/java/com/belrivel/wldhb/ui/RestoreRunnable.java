/*
 * Worker-thread body that creates the activity's ContactRestorer for the current user and starts
 * it with a confirmation prompt.
 */
package com.belrivel.wldhb.ui;

import android.os.Looper;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.utils.ContactRestorer;

class RestoreRunnable implements Runnable {
	final RestoreClickListener clickListener;

	RestoreRunnable(RestoreClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		// Gives this worker thread a Looper; loop() below then blocks the thread until that looper
		// quits.
		Looper.prepare();
		// The key is string concatenation, so userId 42 and username bob give "42bob".
		clickListener.activity.contactRestorer = new ContactRestorer(clickListener.activity, MyApplication.userId + MyApplication.username);
		clickListener.activity.contactRestorer.startDownload("您确定要恢复通讯录吗？");
		Looper.loop();
	}
}
