/*
 * Begins a contacts backup for a logged-in user. It shows the activity's shared contactsDialog as
 * a horizontal progress bar, then runs the backup on a new thread.
 */
package com.belrivel.wldhb.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.belrivel.wldhb.app.MyApplication;

/**
 * 手机备份点击监听器
 * 
 */
class UploadClickListener implements View.OnClickListener {
	final SettingActivity activity;

	UploadClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (MyApplication.userId != 0) {
			activity.contactsDialog.setMessage("正在上传文件");
			activity.contactsDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// The dialog is shown on the UI thread before the worker starts, so it is already
			// visible while backupContacts runs.
			activity.contactsDialog.show();
			new Thread(new UploadRunnable(this)).start();
		}else {
			Toast.makeText(activity.context, "您还未登录！", Toast.LENGTH_SHORT).show();
		}
	}
}
