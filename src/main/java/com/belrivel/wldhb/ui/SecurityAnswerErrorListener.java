/*
 * Handles a Volley error on the security-answer check. It prints to stdout and closes the progress
 * dialog without showing the user any toast.
 */
package com.belrivel.wldhb.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SecurityAnswerErrorListener implements Response.ErrorListener {
	final ForgetPasswordActivity activity;
	private final ProgressDialog dialog;

	SecurityAnswerErrorListener(ForgetPasswordActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		System.out.println("sorry,Error");
		dialog.dismiss();
	}
}
