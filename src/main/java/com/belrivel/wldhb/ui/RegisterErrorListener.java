/*
 * When the registration request fails, logs the error, closes the progress dialog and shows a long
 * toast about poor network.
 */
package com.belrivel.wldhb.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterErrorListener implements Response.ErrorListener {
	final RegisterActivity activity;
	
	RegisterErrorListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		System.out.println("sorry,Error==============" + error);
		activity.progressDialog.dismiss();
		Toast.makeText(activity.getApplicationContext(), "网络不给力请稍后再试", Toast.LENGTH_LONG).show();
	}
}
