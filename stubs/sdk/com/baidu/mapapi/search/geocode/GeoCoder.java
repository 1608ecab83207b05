// Stand-in for the Baidu map SDK's GeoCoder: reverse geocoding hands on to
// android.location.Geocoder (the one SDKInitializer keeps) on a worker thread and answers the
// listener on the main looper.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.util.List;

public class GeoCoder {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
		new Thread(() -> {
			final String address = lookUp(option);
			mainHandler.post(() -> {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address, option.location));
				}
			});
		}).start();
		return true;
	}

	// The first address's lines, or its named parts when it has no lines; null when none is found.
	private static String lookUp(ReverseGeoCodeOption option) {
		try {
			List<Address> found = SDKInitializer.getGeocoder().getFromLocation(
					option.location.latitude, option.location.longitude, 1);
			if (found == null || found.isEmpty()) {
				return null;
			}
			Address a = found.get(0);
			StringBuilder text = new StringBuilder();
			for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
				text.append(a.getAddressLine(i));
			}
			if (text.length() == 0) {
				String[] parts = { a.getAdminArea(), a.getLocality(), a.getSubLocality(),
						a.getThoroughfare(), a.getSubThoroughfare(), a.getFeatureName() };
				for (String part : parts) {
					if (part != null) {
						text.append(part);
					}
				}
			}
			return text.length() == 0 ? null : text.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
