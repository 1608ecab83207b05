/*
 * Confirm button for a card deletion: it cancels the dialog first, then asks the adapter to delete
 * the card at cardurl, passing the row position on so the matching item can be dropped once the
 * server answers.
 */
package com.belrivel.wldhb.adapter;

import android.app.Dialog;
import android.view.View;

class PartnerConfirmClickListener implements View.OnClickListener {
	final PartnerCardAdapter adapter;
	private final Dialog dialog;
	private final String cardurl;
	private final int position;

	PartnerConfirmClickListener(PartnerCardAdapter adapter, Dialog dialog, String cardurl, int position) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.cardurl = cardurl;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
		adapter.deleteCard(cardurl, position);
	}
}
