/*
 * Closes the nearby screen when the view this listener is attached to is clicked.
 */
package com.belrivel.wldhb.ui;

import android.view.View;

class NearbyCloseListener implements View.OnClickListener {
    final NearbyActivity activity;

    NearbyCloseListener(final NearbyActivity nearbyActivity) {
        this.activity = nearbyActivity;
    }

    @Override
    public void onClick(final View view) {
        activity.finish();
    }
}
