/*
 * Handles a Volley error on a forget-password request. It prints to stdout, tells the user a
 * network error occurred, and closes the progress dialog shown for the request.
 */
package com.belrivel.wldhb.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ForgetPasswordErrorListener implements Response.ErrorListener {
	final ForgetPasswordActivity activity;
	private final ProgressDialog progressDialog;

	ForgetPasswordErrorListener(ForgetPasswordActivity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		System.out.println("sorry,Error");
		Toast.makeText(activity, "网络错误,请重试", Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}
}
