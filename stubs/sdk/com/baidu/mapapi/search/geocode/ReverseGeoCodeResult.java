// Stand-in for the Baidu map SDK's ReverseGeoCodeResult: the address found for a point. When
// nothing is found, error is true, the address is null and the location is the point asked for.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeResult {
	public final boolean error;
	private final String address;
	private final LatLng location;

	ReverseGeoCodeResult(String address, LatLng location) {
		this.error = address == null;
		this.address = address;
		this.location = location;
	}

	public String getAddress() {
		return address;
	}

	public LatLng getLocation() {
		return location;
	}
}
