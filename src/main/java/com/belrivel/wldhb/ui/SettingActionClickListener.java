/*
 * Handles a click by asking the settings activity to run its version check.
 */
package com.belrivel.wldhb.ui;

import android.view.View;

class SettingActionClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingActionClickListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public void onClick(View view) {
		activity.checkVersion();
	}
}
