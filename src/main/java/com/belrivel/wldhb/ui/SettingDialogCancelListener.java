/*
 * Handles a click by cancelling the given dialog, which also runs any cancel listener registered
 * on it.
 */
package com.belrivel.wldhb.ui;

import android.app.Dialog;
import android.view.View;

class SettingDialogCancelListener implements View.OnClickListener {
	final SettingActivity activity;
	private final Dialog dialog;

	SettingDialogCancelListener(SettingActivity settingActivity, Dialog dialog) {
		this.activity = settingActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
