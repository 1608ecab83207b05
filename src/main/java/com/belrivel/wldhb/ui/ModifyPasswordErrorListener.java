/*
 * Handles a failed Volley request from the password-change screen. It prints the error, closes the
 * progress dialog it was given and shows a poor-network toast.
 */
package com.belrivel.wldhb.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ModifyPasswordErrorListener implements Response.ErrorListener
{

    final ModifyPasswordActivity activity;
    private final ProgressDialog dialog;
    
    ModifyPasswordErrorListener(ModifyPasswordActivity activity, ProgressDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onErrorResponse(VolleyError error)
    {
        System.out.println("sorry,Error==============" + error);
        // Dismissing here means a network error does not leave the progress dialog covering the
        // screen.
        dialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "网络不给力请稍后再试", Toast.LENGTH_SHORT).show();
    }
    
}
