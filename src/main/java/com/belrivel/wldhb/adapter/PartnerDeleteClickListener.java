/*
 * Delete button on a card row: builds the delete URL from the logged-in user's id and the card's
 * lc_id, then hands it with the row position to the adapter's confirmation dialog.
 */
package com.belrivel.wldhb.adapter;

import android.view.View;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.entity.NetworkCard;

class PartnerDeleteClickListener implements View.OnClickListener {
	final PartnerCardAdapter adapter;
	private final NetworkCard card;
	private final int position;

	PartnerDeleteClickListener(PartnerCardAdapter adapter, NetworkCard card, int position) {
		this.adapter = adapter;
		this.card = card;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Integer.parseInt throws NumberFormatException unless lc_id holds an integer.
		String cardUrl = UrlBuilder.deleteMyCardUrl(MyApplication.userId, Integer.parseInt(card.lc_id));
		adapter.showDeleteDialog(cardUrl, position);
		adapter.notifyDataSetChanged();
	}
}
