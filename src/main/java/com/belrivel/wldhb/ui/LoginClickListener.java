/*
 * Login button: first stores the visitor flag "1" in the private isVistor preferences, then calls
 * the activity's attemptLogin.
 */
package com.belrivel.wldhb.ui;

import android.content.Context;
import android.content.SharedPreferences;

class LoginClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        //游客身份标识
        SharedPreferences isVistor = activity.context.getSharedPreferences("isVistor", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = isVistor.edit();
        editor.putString("isVistor", "1");
        // commit writes synchronously, so the flag is already stored when attemptLogin runs.
        editor.commit();

        activity.attemptLogin();
    }
}
