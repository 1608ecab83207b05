/*
 * Handles a click by cancelling the supplied update dialog, which also runs any cancel listener
 * set on it.
 */
package com.belrivel.wldhb.ui;

import android.app.Dialog;
import android.view.View;

class UpdateDialogCancelListener implements View.OnClickListener {
	final SettingActivity activity;
	private final Dialog dialog;

	UpdateDialogCancelListener(SettingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
