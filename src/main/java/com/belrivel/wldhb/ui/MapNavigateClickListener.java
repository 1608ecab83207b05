/*
 * On click, opens the navigation map screen, passing the activity's startX under "lng" and startY
 * under "lat", so the receiving screen must read those keys.
 */
package com.belrivel.wldhb.ui;

import android.content.Intent;

class MapNavigateClickListener implements android.view.View.OnClickListener {
    final GetMapAddrActivity activity;

    MapNavigateClickListener(GetMapAddrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        Intent intent = new Intent(activity.context, NavigationMapActivity.class);
        intent.putExtra("lng", activity.startX);
        intent.putExtra("lat", activity.startY);
        activity.startActivity(intent);
    }
}
