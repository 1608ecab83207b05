/*
 * Starts an APK download when clicked. If external storage is mounted, it builds a cancelable
 * 0–100 horizontal progress dialog and starts a FinalHttp download into a kaite folder on external
 * storage. It stores the returned handle in the activity's apkDownload so a cancel can stop it,
 * then closes the passed dialog. Without mounted storage, it only shows a toast.
 */
package com.belrivel.wldhb.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import net.tsz.afinal.FinalHttp;

/**
 * 进度条点击监听器
 * 
 */
class ApkDownloadClickListener implements View.OnClickListener {
	final SettingActivity activity;
	private final String url;
	private final String fileName;
	private final Dialog dialog;

	ApkDownloadClickListener(SettingActivity activity, String url, String fileName, Dialog dialog) {
		this.activity = activity;
		this.url = url;
		this.fileName = fileName;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		 if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断是否SDCard存在
			FinalHttp downloader = new FinalHttp();
			ProgressDialog dlg = new ProgressDialog(activity.context);
			dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// The back key can cancel the dialog but an outside touch cannot; cancelling reaches
			// DownloadCancelListener.
			dlg.setCancelable(true);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setTitle("下载提示");
			dlg.setMax(100);
			dlg.show();
			dlg.setOnCancelListener(new DownloadCancelListener(this));
			// The target is <external root>/kaite/<fileName>.apk, so a fileName of app2 gives
			// .../kaite/app2.apk.
			activity.apkDownload = downloader.download(url, Environment.getExternalStorageDirectory().getAbsolutePath() +
					System.getProperty("file.separator") + "kaite" +
					System.getProperty("file.separator") + fileName + ".apk",
					new ApkDownloadCallback(this, dlg));
			// The passed dialog closes only after the download has started, leaving just the
			// progress dialog on screen.
			dialog.dismiss();
		} else {
			Toast.makeText(activity.context, "没有sdcard，请安装上再试", Toast.LENGTH_SHORT).show();
		}
	}
}
