/*
 * Lets a user enter as a visitor: the click stores "2" under the key isVistor, opens MainActivity
 * and finishes the login screen so Back does not return to it.
 */
package com.belrivel.wldhb.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

class VisitorEntryClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    VisitorEntryClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        // 直接跳过
        //游客身份标识
        SharedPreferences isVistor = activity.context.getSharedPreferences("isVistor", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = isVistor.edit();
        editor.putString("isVistor", "2");
        // commit writes synchronously, so the flag is already stored when MainActivity starts;
        // CardHolderFragment sets up its list only for "1", so a visitor gets no list there.
        editor.commit();

        Intent intent = new Intent(activity.context, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
