/*
 * Stores the verification code from a message's yzm_num entry on the registration screen,
 * replacing any earlier code.
 */
package com.belrivel.wldhb.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class VerificationCodeHandler extends Handler {
	final RegisterActivity activity;
	
	VerificationCodeHandler(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg)
    {
        Bundle b = msg.getData();
        activity.captchaCode = b.getString("yzm_num");
    }
}
