package com.belrivel.wldhb.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

class ApkDownloadCallback extends b.a.a.c.a_2 {

	final ApkDownloadClickListener clickListener;
	private final ProgressDialog progressDialog;

	ApkDownloadCallback(ApkDownloadClickListener clickListener, ProgressDialog progressDialog) {
		this.clickListener = clickListener;
		this.progressDialog = progressDialog;
	}

	@Override
	public void a(Object t) {
		File result = (File) t;
		onDownloadFinished(result);
	}

	@Override
	public void a(Throwable error, int errorNo, String strMsg) {
		error.printStackTrace();
		progressDialog.dismiss();
		Toast.makeText(clickListener.activity.context, "下载失败", Toast.LENGTH_SHORT).show();
		super.a(error, errorNo, strMsg);
	}

	@Override
	public void a(long total, long current) {
		super.a(total, current);        
		progressDialog.setProgress((int) (current * 100 / total));
	}

	public void onDownloadFinished(File t) {
		super.a(t);
		progressDialog.dismiss();
		installApk(t);
	}

	private void installApk(File f) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
		clickListener.activity.startActivity(intent);
	}
}
