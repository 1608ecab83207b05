/*
 * On click, starts the registration screen; unlike the card-info listener, it leaves the login
 * activity running underneath.
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;

class RegisterClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        Intent intent = new Intent(activity.context, RegisterActivity.class);
        activity.startActivity(intent);
    }
}
