package com.belrivel.wldhb.utils;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the restore result dialog; owner is kept but not used here.
 */
class DismissClickListener implements OnClickListener {

	final RestoreMessageHandler owner;
	private final Dialog dialog;

	DismissClickListener(RestoreMessageHandler r, Dialog d) {
		owner = r;
		dialog = d;
	}

	@Override
	public void onClick(View v)
	{
		dialog.cancel();
	}

}
