// Stand-in for the Baidu map SDK's MapStatusUpdate: a new centre and/or zoom level for the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	// null keeps the centre
	final LatLng center;
	// NaN keeps the zoom level
	final float zoom;

	MapStatusUpdate(LatLng center, float zoom) {
		this.center = center;
		this.zoom = zoom;
	}
}
