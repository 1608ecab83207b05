/*
 * Opens NetworkCardDetailsActivity for the tapped card and passes its id as an int, along with
 * lc_guanfang and lc_renzheng.
 */
package com.belrivel.wldhb.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.entity.NetworkCard;
import com.belrivel.wldhb.ui.NetworkCardDetailsActivity;

class AllCardsItemClickListener implements AdapterView.OnItemClickListener {
	final AllCardsFragment fragment;
	AllCardsItemClickListener(AllCardsFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This list sends no "state" extra; CardHolderItemClickListener opens the same screen with
		// state 2.
		Intent detailIntent = new Intent(fragment.context, NetworkCardDetailsActivity.class);
		// position indexes cards directly, which matches the rows because the adapter shares this
		// list. lc_id must be numeric or parseInt throws.
		detailIntent.putExtra("id", Integer.parseInt(((NetworkCard) fragment.cards.get(position)).lc_id));
		// lc_guanfang goes as an int extra and lc_renzheng as a String extra, so the detail screen
		// has to read each one with the matching type.
		detailIntent.putExtra("lc_guanfang", ((NetworkCard)fragment.cards.get(position)).lc_guanfang);
		detailIntent.putExtra("lc_renzheng", ((NetworkCard)fragment.cards.get(position)).lc_renzheng);
		fragment.startActivity(detailIntent);
		// Resets MyApplication.returnTab to 0 when details open; the user-center listeners set it to 2.
		MyApplication.returnTab=0;
	}

}
