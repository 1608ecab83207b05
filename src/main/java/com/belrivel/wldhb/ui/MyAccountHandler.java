/*
 * Updates the account screen on the main thread. On message 291 it copies the four counters held
 * in the activity (remaining and top gxf and jinbi) into their text views; other message codes are
 * ignored.
 */
package com.belrivel.wldhb.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 更新UI必须在主线程中
 *
 */
class MyAccountHandler extends Handler
{
    
    final MyAccountActivity activity;
    
    MyAccountHandler(MyAccountActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 291)
        {
            // Appending to a StringBuilder turns each int into its decimal text. Passing the int
            // straight to setText would make it be read as a resource id.
            activity.remainingGxfText
                    .setText(new StringBuilder().append(
                            activity.remainingGxf).toString());
            activity.remainingJinbiText
                    .setText(new StringBuilder().append(
                            activity.remainingJinbi).toString());
            activity.topGxfText
                    .setText(new StringBuilder().append(
                            activity.topGxf).toString());
            activity.topJinbiText
                    .setText(new StringBuilder().append(
                            activity.topJinbi).toString());
        }
    }
}
