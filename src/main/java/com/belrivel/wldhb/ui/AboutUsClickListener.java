/*
 * Handles a click on the settings screen by opening AboutUsActivity, using the held
 * SettingActivity both as the intent's context and to start it.
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;
import android.view.View;

class AboutUsClickListener implements View.OnClickListener {
	final SettingActivity activity;

	AboutUsClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,AboutUsActivity.class);
		activity.startActivity(intent);
	}
}
