// Stand-in for the Baidu map SDK's start-up class: makes the android.location.Geocoder that the
// reverse geocoding stand-in (GeoCoder) hands on to.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Geocoder;

public class SDKInitializer {
	private static Geocoder geocoder;

	public static void initialize(Context appContext) {
		geocoder = new Geocoder(appContext);
	}

	// A test gives its addresses to this geocoder (shadowOf(...).setFromLocation).
	public static Geocoder getGeocoder() {
		return geocoder;
	}
}
