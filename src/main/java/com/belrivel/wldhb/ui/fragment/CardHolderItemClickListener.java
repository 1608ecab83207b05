/*
 * Handles taps in the user's card list. It passes the card's numeric id, state 2, lc_guanfang and
 * lc_renzheng to NetworkCardDetailsActivity, then sets MyApplication.detailOpenFlag to 1.
 */
package com.belrivel.wldhb.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.entity.NetworkCard;
import com.belrivel.wldhb.ui.NetworkCardDetailsActivity;

/**
 * Opens NetworkCardDetailsActivity for the tapped card. The position indexes cards directly
 * because the adapter was built on the same list.
 */
class CardHolderItemClickListener implements AdapterView.OnItemClickListener {
    final CardHolderFragment owner;

    CardHolderItemClickListener(CardHolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent detailIntent = new Intent(this.owner.context,
                NetworkCardDetailsActivity.class);
        // lc_id must be numeric. parseInt throws NumberFormatException otherwise.
        detailIntent.putExtra("id", Integer
                .parseInt(((NetworkCard) this.owner.cards.get(position)).lc_id));
        // state 2 is sent only from this list; AllCardsItemClickListener opens the same screen
        // without it.
        detailIntent.putExtra("state", 2);
        // lc_guanfang is an int extra and lc_renzheng a String extra, so the detail screen has to
        // read each one with the matching type.
        detailIntent.putExtra("lc_guanfang",
                ((NetworkCard) this.owner.cards.get(position)).lc_guanfang);
        detailIntent.putExtra("lc_renzheng",
                ((NetworkCard) this.owner.cards.get(position)).lc_renzheng);
        this.owner.startActivity(detailIntent);
        // startActivity only queues the launch, so this flag is already set before the detail
        // screen starts.
        MyApplication.detailOpenFlag = 1;
    }
}
