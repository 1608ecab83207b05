// Stand-in for the Baidu map SDK's BaiduMap: keeps the map's state (centre, zoom, "my location"
// data, markers, click listener) without drawing any tiles.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private LatLng center = new LatLng(0, 0);
	private float zoom = 12;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private OnMapClickListener clickListener;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public MyLocationData getMyLocationData() {
		return myLocationData;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.center != null) {
			center = update.center;
		}
		if (!Float.isNaN(update.zoom)) {
			zoom = update.zoom;
		}
	}

	// No animation: the new status applies at once.
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public LatLng getCenter() {
		return center;
	}

	public float getZoom() {
		return zoom;
	}

	/**
	 * Returns nothing, where the SDK's addOverlay returns the Overlay it adds.
	 */
	public void addOverlay(MarkerOptions marker) {
		markers.add(marker);
	}

	public List<MarkerOptions> getMarkers() {
		return markers;
	}

	public void clear() {
		markers.clear();
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	// A tap dx, dy pixels from the view's middle: 256 pixels span 360 degrees at zoom 0.
	void tap(float dx, float dy) {
		if (clickListener == null) {
			return;
		}
		double degreesPerPixel = 360 / (256 * Math.pow(2, zoom));
		clickListener.onMapClick(new LatLng(center.latitude - dy * degreesPerPixel,
				center.longitude + dx * degreesPerPixel));
	}
}
