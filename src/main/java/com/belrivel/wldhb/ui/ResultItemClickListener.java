/*
 * Opens the details screen for the tapped search result, passing the result's id as an integer and
 * its lc_renzheng value.
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrivel.wldhb.entity.NetworkCard;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
	final SearchResultCardsActivity activity;
	
	ResultItemClickListener(SearchResultCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity.context, NetworkCardDetailsActivity.class);
		// Integer.parseInt throws NumberFormatException here if lc_id is empty or not a number.
		intent.putExtra("id", Integer.parseInt(((NetworkCard) activity.cards.get(position)).lc_id));
		intent.putExtra("lc_renzheng", ((NetworkCard) activity.cards.get(position)).lc_renzheng);
		activity.startActivity(intent);
	}
}
