package com.belrivel.wldhb.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

class ModifyPasswordErrorListener2 implements com.a.a.p.a_2 {
    final ForgetToModifyPasswordActivity activity;
    private final ProgressDialog progressDialog;

    ModifyPasswordErrorListener2(ForgetToModifyPasswordActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(com.a.a.u error) {
        System.out.println("sorry,Error==============" + error);
        progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "网络不给力请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
