/*
 * Stops the running APK download when its progress dialog is cancelled.
 */
package com.belrivel.wldhb.ui;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener {
	final ApkDownloadClickListener clickListener;

	DownloadCancelListener(ApkDownloadClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Guards the case where no download handle has been stored in the activity.
		if (clickListener.activity.apkDownload != null)
			clickListener.activity.apkDownload.stop();
	}
}
