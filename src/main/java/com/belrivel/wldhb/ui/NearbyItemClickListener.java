/*
 * Opens the card details screen for the tapped row of the nearby list, then sets
 * MyApplication.pageState to 0.
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrivel.wldhb.app.MyApplication;

class NearbyItemClickListener implements AdapterView.OnItemClickListener {
    final NearbyActivity activity;

    NearbyItemClickListener(final NearbyActivity nearbyActivity) {
        this.activity = nearbyActivity;
    }
    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        final Intent intent = new Intent(activity.context, NetworkCardDetailsActivity.class);
        // lc_id must be decimal integer text, since it is parsed to int for the id extra;
        // lc_renzheng is passed on because the details screen's handler picks its layout from it.
        intent.putExtra("id", Integer.parseInt(activity.list.get(position).lc_id));
        intent.putExtra("lc_guanfang", activity.list.get(position).lc_guanfang);
        intent.putExtra("lc_renzheng", activity.list.get(position).lc_renzheng);
        activity.startActivity(intent);
        MyApplication.pageState = 0;
    }
}
