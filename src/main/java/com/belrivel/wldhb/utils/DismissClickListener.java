/*
 * Cancels the dialog passed in by RestoreMessageHandler when that dialog's confirm button is
 * clicked.
 */
package com.belrivel.wldhb.utils;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener {

	final RestoreMessageHandler owner;
	private final Dialog dialog;

	DismissClickListener(RestoreMessageHandler owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.cancel();
	}

}
