/*
 * Turns worker messages into UI work on the settings screen. Code 1 closes the activity's dialog
 * and uploads wldhbtel.txt from the app's files directory. Code 2 closes the dialog and reports a
 * finished restore. Codes 3 and 4 show a result dialog saying the backup succeeded or failed, and
 * its sure button cancels that dialog; any other code is ignored.
 */
package com.belrivel.wldhb.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.wldhb.R;

import java.io.File;

class SettingHandler extends Handler {
	final SettingActivity activity;

	SettingHandler(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// activity.dialog may be null here, so each dismissing branch checks it first.
			if (activity.dialog != null)
				activity.dialog.dismiss();
			// Resolves to <app files dir>/wldhbtel.txt, which is the path handed to uploadFile.
			String backupPath = new File(activity.getFilesDir(), "wldhbtel.txt").getPath();
			
			//====上传备份文件==========================
			activity.uploadFile(backupPath);
		} else if (msg.what == 2) {
			if (activity.dialog != null)
				activity.dialog.dismiss();
			Toast.makeText(activity, "恢复成功！", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 3) {
			final Dialog resultDialog = new Dialog(activity, R.style.MyDialog);
			// Outside touches do not close the result dialog; its sure button cancels it.
			resultDialog.setCanceledOnTouchOutside(false);
			View contentView = View.inflate(activity, R.layout.mydialog_backup,null);
			resultDialog.setContentView(contentView);
			// Both result dialogs reuse mydialog_backup and differ only in this text and the
			// listener class.
			TextView textView = (TextView) contentView.findViewById(R.id.subtraction_txt);
			textView.setText("通讯录备份成功！");
			RelativeLayout sureBtn = (RelativeLayout) contentView.findViewById(R.id.sure_btn);
			sureBtn.setOnClickListener(new BackupSuccessClickListener(this,resultDialog));
			resultDialog.show();
		} else if (msg.what == 4) {
			final Dialog resultDialog = new Dialog(activity, R.style.MyDialog);
			resultDialog.setCanceledOnTouchOutside(false);
			View contentView = View.inflate(activity, R.layout.mydialog_backup,null);
			resultDialog.setContentView(contentView);
			TextView textView = (TextView) contentView.findViewById(R.id.subtraction_txt);
			textView.setText("备份失败，请检查权限是否开启！");
			RelativeLayout sureBtn = (RelativeLayout) contentView.findViewById(R.id.sure_btn);
			sureBtn.setOnClickListener(new BackupFailClickListener(this,resultDialog));
			resultDialog.show();
		}
	}
}
