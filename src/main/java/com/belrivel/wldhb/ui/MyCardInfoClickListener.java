/*
 * On click, opens the card-info screen with "isShowDialog" set to true and finishes the login
 * activity, so going back from that screen does not return to login.
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;

class MyCardInfoClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    MyCardInfoClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        Intent intent = new Intent(activity.context, MyCardInfoActivity.class);
        intent.putExtra("isShowDialog", true);
        activity.startActivity(intent);
        activity.finish();
    }
}
