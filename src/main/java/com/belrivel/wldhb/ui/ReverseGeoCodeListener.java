/*
 * Receives the reverse-geocode result for a point tapped through MapClickListener and reaches the
 * activity through that owner. On success it overwrites the activity's address, latitude and
 * longitude; forward-geocode results are ignored.
 */
package com.belrivel.wldhb.ui;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class ReverseGeoCodeListener implements OnGetGeoCoderResultListener {
    final MapClickListener owner;

    ReverseGeoCodeListener(MapClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // 没有找到地址时保留原来的地址和位置
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            // A null result or any error code keeps the previous address and coordinates, so a
            // later save uses the last successful lookup.
            return;
        }
        owner.activity.address = result.getAddress();
        // The stored coordinates are taken from the geocoder's result location, not from the
        // tapped point.
        LatLng latlng = result.getLocation();
        owner.activity.latitude = latlng.latitude;
        owner.activity.longitude = latlng.longitude;

        Log.d("GetMapAddrActivity", "latitude_map_click2=" + owner.activity.latitude + "---------"
                + "longitude_map_click2=" + owner.activity.longitude);

        Log.d("GetMapAddrActivity", "mapclick_address=" + owner.activity.address);
    }
}
