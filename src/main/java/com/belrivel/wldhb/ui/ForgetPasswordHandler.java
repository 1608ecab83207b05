/*
 * Handles message code 0x123 by copying the activity's question1Text and question2Text into their
 * labels; other codes do nothing.
 */
package com.belrivel.wldhb.ui;

import android.os.Handler;
import android.os.Message;

class ForgetPasswordHandler extends Handler {
	final ForgetPasswordActivity activity;

	ForgetPasswordHandler(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what ==0x123){
			activity.question1Label.setText(activity.question1Text);
			activity.question2Label.setText(activity.question2Text);
		}
	}
}
