/*
 * Handles the recharge dialog's confirm button. It closes the dialog, builds a recharge URL from
 * the logged-in user id, the amount text and the type code, and has the activity send the request
 * with that text.
 */
package com.belrivel.wldhb.ui;

import android.app.Dialog;
import android.view.View;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.UrlBuilder;

class MyAccountDialogConfirmListener implements View.OnClickListener
{
    
    final MyAccountActivity activity;
    private final Dialog dialog;
    private final String text;
    private final int type;
    
    MyAccountDialogConfirmListener(MyAccountActivity activity, Dialog dialog, String text,
            int type)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.text = text;
        this.type = type;
    }
    
    @Override
    public void onClick(View v)
    {
        // The dialog is cancelled first so it is gone before the request starts.
        dialog.cancel();
        String url = UrlBuilder.rechargeUrl(MyApplication.userId, text, type);
        activity.sendRechargeRequest(url, text);
    }
}
