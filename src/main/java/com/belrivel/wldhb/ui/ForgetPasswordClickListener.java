/*
 * On click, opens the forget-password screen from the login screen; the login activity is not
 * finished, so it stays on the back stack.
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;

class ForgetPasswordClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    ForgetPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        // 忘记密码
        Intent intent = new Intent(activity.context, ForgetPasswordActivity.class);
        activity.startActivity(intent);
    }
}
