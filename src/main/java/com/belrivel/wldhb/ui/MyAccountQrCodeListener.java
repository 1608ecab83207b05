/*
 * Handles the QR button on the account screen by opening the QR-code screen. The account screen is
 * not finished, so Back returns to it.
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;
import android.view.View;

// 二维码按钮监听
class MyAccountQrCodeListener implements View.OnClickListener
{
    
    final MyAccountActivity activity;
    
    MyAccountQrCodeListener(MyAccountActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, LongPressErWeiMa.class);
        activity.startActivity(intent);
    }
}
