/*
 * Routes welcome-screen messages: 1000 goes to main or login, and 1001 goes to the guide. Other
 * codes are ignored, and every message still reaches the base Handler.
 */
package com.belrivel.wldhb.ui;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {
	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			activity.goToMainOrLogin();
			break;
		case 1001:
			activity.goToGuide();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
