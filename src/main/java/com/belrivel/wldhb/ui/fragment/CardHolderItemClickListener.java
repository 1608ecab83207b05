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
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
        Intent localIntent = new Intent(this.owner.context,
                NetworkCardDetailsActivity.class);
        // lc_id must be numeric. parseInt throws NumberFormatException otherwise.
        localIntent.putExtra("id", Integer
                .parseInt(((NetworkCard) this.owner.cards.get(paramInt)).lc_id));
        localIntent.putExtra("state", 2);
        localIntent.putExtra("lc_guanfang",
                ((NetworkCard) this.owner.cards.get(paramInt)).lc_guanfang);
        localIntent.putExtra("lc_renzheng",
                ((NetworkCard) this.owner.cards.get(paramInt)).lc_renzheng);
        this.owner.startActivity(localIntent);
        // startActivity only queues the launch, so this flag is already set before the detail
        // screen starts.
        MyApplication.detailOpenFlag = 1;
    }
}
