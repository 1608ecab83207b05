package com.belrivel.wldhb.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

class ForgetPasswordErrorListener implements com.a.a.p.a_2 {
	final ForgetPasswordActivity activity;
	private final ProgressDialog progressDialog;

	ForgetPasswordErrorListener(ForgetPasswordActivity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void a(com.a.a.u error) {
		System.out.println("sorry,Error");
		Toast.makeText(activity, "网络错误,请重试", Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}
}
