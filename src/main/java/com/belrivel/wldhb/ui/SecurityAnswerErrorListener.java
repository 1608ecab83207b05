package com.belrivel.wldhb.ui;

import android.app.ProgressDialog;

class SecurityAnswerErrorListener implements com.a.a.p.a_2 {
	final ForgetPasswordActivity activity;
	private final ProgressDialog dialog;

	SecurityAnswerErrorListener(ForgetPasswordActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void a(com.a.a.u error) {
		System.out.println("sorry,Error");
		dialog.dismiss();
	}
}
