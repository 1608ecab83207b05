/*
 * Volley error handler for the password-change request: it logs the error, closes the progress
 * dialog, and shows a toast saying the network is poor and to try later. The toast is built on the
 * application context rather than the activity.
 */
package com.belrivel.wldhb.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ForgetToModifyPasswordErrorListener implements Response.ErrorListener {
    final ForgetToModifyPasswordActivity activity;
    private final ProgressDialog progressDialog;

    ForgetToModifyPasswordErrorListener(ForgetToModifyPasswordActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        System.out.println("sorry,Error==============" + error);
        progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "网络不给力请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
