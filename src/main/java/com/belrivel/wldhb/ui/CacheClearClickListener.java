/*
 * Handles confirmation in the clear-cache dialog. It deletes the app and app-cache directories on
 * external storage through FileUtils, resets the size label and closes the dialog.
 */
package com.belrivel.wldhb.ui;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.belrivel.wldhb.utils.FileUtils;

import java.io.File;

/**
 * 设置界面缓存清理弹出框
 * 
 */
class CacheClearClickListener implements View.OnClickListener {
	final SettingActivity activity;
	private final Dialog dialog;

	CacheClearClickListener(SettingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The success toast is shown before any deletion runs, whatever the outcome.
		Toast.makeText(activity.getApplicationContext(), "缓存清除成功", Toast.LENGTH_LONG).show();
		// appDir and appCacheDir are appended directly to the storage root string, with no
		// separator added in between.
		File appDirFile = new File(Environment.getExternalStorageDirectory().toString() + activity.appDir);
		File appCacheDirFile = new File(Environment.getExternalStorageDirectory().toString() + activity.appCacheDir);
						
		FileUtils.deleteFile(activity, appDirFile);
		FileUtils.deleteFile(activity, appCacheDirFile);
		// This writes the exact text CacheClearCheckClickListener tests for, so the next click
		// reports that there is nothing to clear.
		activity.cacheSizeText.setText("0.00M");
		dialog.dismiss();
	}
}
