/*
 * Handles a failed Volley request from the account screen. It prints a short message, dismisses
 * the progress dialog it was given and shows a timeout toast.
 */
package com.belrivel.wldhb.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyAccountErrorListener implements Response.ErrorListener {
	final MyAccountActivity activity;
	private final ProgressDialog dialog;
	
	MyAccountErrorListener(MyAccountActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onErrorResponse(VolleyError error)
    {
        System.out.println("sorry,Error");
        dialog.dismiss();
        Toast.makeText(activity, "网络连接超时，请稍后重试！", Toast.LENGTH_SHORT).show();
	}

}
