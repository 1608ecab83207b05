/*
 * Handles a tap on the Baidu map. It clears every overlay, places one marker with the activity's
 * icon at the tapped point, and starts a reverse geocode of that point. ReverseGeoCodeListener
 * then writes the result back into the activity.
 */
package com.belrivel.wldhb.ui;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class MapClickListener implements BaiduMap.OnMapClickListener {
    final GetMapAddrActivity activity;

    MapClickListener(GetMapAddrActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Returning false reports the POI tap as not handled here.
        return false;
    }

    @Override
    public void onMapClick(LatLng point) {
        // 经纬度点
        double latitude = point.latitude;
        double longitude = point.longitude;

        Log.d("GetMapAddrActivity", "latitude_map_click1=" + activity.latitude + "---------"
                + "longitude_map_click1=" + activity.longitude);

        // Clearing first means each tap replaces the previous marker, so at most one marker is on
        // the map.
        activity.baiduMap.clear();
        LatLng ll = new LatLng(latitude, longitude);
        MarkerOptions ooA = new MarkerOptions().position(ll).icon(activity.markerIcon);
        activity.baiduMap.addOverlay(ooA);
        GeoCoder mSearch = GeoCoder.newInstance();
        ReverseGeoCodeOption re_option = new ReverseGeoCodeOption();
        re_option.location(point);
        mSearch.reverseGeoCode(re_option);
        mSearch.setOnGetGeoCodeResultListener(new ReverseGeoCodeListener(this));

    }
}
