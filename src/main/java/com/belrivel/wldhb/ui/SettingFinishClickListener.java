/*
 * Handles a click by finishing SettingActivity, which closes the settings screen.
 */
package com.belrivel.wldhb.ui;

import android.view.View;

class SettingFinishClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingFinishClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
