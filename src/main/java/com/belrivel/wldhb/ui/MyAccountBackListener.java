/*
 * Handles the account screen's back button: a click finishes the activity and returns to the
 * previous screen.
 */
package com.belrivel.wldhb.ui;

import android.view.View;

// 后退按钮监听
class MyAccountBackListener implements View.OnClickListener
{
    
    final MyAccountActivity activity;
    
    MyAccountBackListener(MyAccountActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
