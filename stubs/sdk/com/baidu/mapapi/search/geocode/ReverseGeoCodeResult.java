// Stand-in for the Baidu map SDK's ReverseGeoCodeResult: the address found for a point and the
// point itself. When nothing is found, error is RESULT_NOT_FOUND and the address and location are
// null.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	private final String address;
	private final LatLng location;

	ReverseGeoCodeResult(String address, LatLng location) {
		this.error = address == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
		this.address = address;
		this.location = address == null ? null : location;
	}

	public String getAddress() {
		return address;
	}

	public LatLng getLocation() {
		return location;
	}
}
