/*
 * Cancels the dialog it was built with and does nothing else, so the adapter's list stays as it
 * was.
 */
package com.belrivel.wldhb.adapter;

import android.app.Dialog;
import android.view.View;

class PartnerCancelClickListener implements View.OnClickListener {
	final PartnerCardAdapter adapter;
	private final Dialog dialog;

	PartnerCancelClickListener(PartnerCardAdapter adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
