/*
 * Handles the sure button of the backup-failed dialog that SettingHandler builds; a click only
 * cancels that dialog.
 */
package com.belrivel.wldhb.ui;

import android.app.Dialog;
import android.view.View;

class BackupFailClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final SettingHandler handler;

	BackupFailClickListener(SettingHandler settingHandler, Dialog dialog) {
		this.handler = settingHandler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
