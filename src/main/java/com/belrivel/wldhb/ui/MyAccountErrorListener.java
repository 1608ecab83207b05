package com.belrivel.wldhb.ui;

import android.app.ProgressDialog;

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
        // Errors only close the progress dialog; the user sees no message.
        System.out.println("sorry,Error");
        dialog.dismiss();
	}

}
