/*
 * Receives afinal download events for an APK. It moves the progress dialog as bytes arrive and
 * closes the dialog on success or failure. On success it hands the saved file to the system
 * installer through an ACTION_VIEW intent. On failure it prints the error and shows a toast
 * through the owning listener's activity context.
 */
package com.belrivel.wldhb.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class ApkDownloadCallback extends AjaxCallBack<File> {

	final ApkDownloadClickListener clickListener;
	private final ProgressDialog progressDialog;

	ApkDownloadCallback(ApkDownloadClickListener clickListener, ProgressDialog progressDialog) {
		this.clickListener = clickListener;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onSuccess(File t) {
		onDownloadFinished(t);
	}

	@Override
	public void onFailure(Throwable error, int errorNo, String strMsg) {
		error.printStackTrace();
		progressDialog.dismiss();
		Toast.makeText(clickListener.activity.context, "下载失败", Toast.LENGTH_SHORT).show();
		super.onFailure(error, errorNo, strMsg);
	}

	@Override
	public void onLoading(long total, long current) {
		super.onLoading(total, current);        
		// The percentage is computed in long arithmetic before the cast. For example, 3,000,000 of
		// 6,000,000 bytes gives 300,000,000 / 6,000,000 = 50 on the 0–100 bar.
		progressDialog.setProgress((int) (current * 100 / total));
	}

	public void onDownloadFinished(File t) {
		// The base onSuccess runs first, then the dialog closes, and only then does the install
		// intent start.
		super.onSuccess(t);
		progressDialog.dismiss();
		installApk(t);
	}

	private void installApk(File f) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// The package-archive MIME type on a file URI is what routes this view intent to the
		// package installer.
		intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
		clickListener.activity.startActivity(intent);
	}
}
