/*
 * Handles a click on the settings screen by opening FeedbackActivity from the held
 * SettingActivity.
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;
import android.view.View;

/**
 * 意见反馈界面点击监听
 * 
 */
class FeedbackClickListener implements View.OnClickListener {
	final SettingActivity activity;

	FeedbackClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,FeedbackActivity.class);
		activity.startActivity(intent);
	}
}
