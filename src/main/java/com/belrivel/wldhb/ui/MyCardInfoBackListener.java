/*
 * Handles the back button on the card info screen; a click finishes the activity and returns to
 * the previous screen.
 */
package com.belrivel.wldhb.ui;

import android.view.View;

// 后退按钮监听
class MyCardInfoBackListener implements View.OnClickListener
{
    final MyCardInfoActivity activity;

    MyCardInfoBackListener(MyCardInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
