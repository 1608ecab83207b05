/*
 * Starts a contact restore on a background thread for a logged-in user.
 */
package com.belrivel.wldhb.ui;

import android.view.View;
import android.widget.Toast;

import com.belrivel.wldhb.app.MyApplication;

/**
 * 恢复点击监听器
 * 
 */
class RestoreClickListener implements View.OnClickListener {
	final SettingActivity activity;

	RestoreClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (MyApplication.userId != 0) {
			// Each click creates a fresh thread; RestoreRunnable reaches the activity through this
			// listener's field.
			new Thread(new RestoreRunnable(this)).start();
		}else {
			Toast.makeText(activity.context, "您还未登录！", Toast.LENGTH_SHORT).show();
		}
	}
}
