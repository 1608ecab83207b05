/*
 * Saves the chosen address and coordinates into the activity's networkCard and persists the card
 * through addressInfo. It then records a true "flg" and the current coordinates in the "map_addr"
 * preferences and closes the screen. When networkCard is null, a click does nothing.
 */
package com.belrivel.wldhb.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

class SaveMapAddrClickListener implements android.view.View.OnClickListener {
    final GetMapAddrActivity activity;

    SaveMapAddrClickListener(GetMapAddrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {

        if (activity.networkCard != null) {
            activity.networkCard.lc_address = activity.address;
            // Coordinates are stored as strings built by concatenation; for example, a latitude of
            // 31.5 becomes "31.5".
            activity.networkCard.lc_latitude = "" + activity.latitude;
            activity.networkCard.lc_longitude = "" + activity.longitude;

            Log.d("GetMapAddrActivity", "saveDB_ADDR=" + activity.networkCard.lc_address
                    + "---" + "saveDB_LAT=" + activity.networkCard.lc_latitude
                    + "saveDB_LNG=" + activity.networkCard.lc_longitude);

            activity.addressInfo.saveUserCard(activity.networkCard);

            SharedPreferences sp_flg = activity.getSharedPreferences("map_addr", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp_flg.edit();

            editor.putBoolean("flg", true);
            // These come from currentLongitude and currentLatitude, which are separate fields from
            // the longitude and latitude just written to the card.
            editor.putString("lng", "" + activity.currentLongitude);
            editor.putString("lat", "" + activity.currentLatitude);
            // commit writes synchronously, so the preferences are stored before finish closes the
            // activity.
            editor.commit();

            activity.finish();
        }

    }
}
