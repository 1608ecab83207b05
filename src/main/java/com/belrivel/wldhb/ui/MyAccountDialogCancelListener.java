/*
 * Handles the cancel button of a dialog on the account screen. A click only cancels the dialog
 * passed in, without sending any request.
 */
package com.belrivel.wldhb.ui;

import android.app.Dialog;
import android.view.View;

class MyAccountDialogCancelListener implements View.OnClickListener
{
    
    final MyAccountActivity activity;
    private final Dialog dialog;
    
    MyAccountDialogCancelListener(MyAccountActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v)
    {
        dialog.cancel();
    }

}
