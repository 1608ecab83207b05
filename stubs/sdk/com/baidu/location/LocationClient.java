// Stand-in for the Baidu location SDK's LocationClient: hands on to LocationManager's last known
// location (GPS, then network) and gives it to the listeners on the main looper, once on start()
// and requestLocation() and then every scan span (at least 1 s) until stop(). Without a known
// location no listener is called.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private final Runnable scan = () -> {
		deliver();
		if (started && option.scanSpan >= 1000) {
			mainHandler.postDelayed(this.scan, option.scanSpan);
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			mainHandler.post(scan);
		}
	}

	public void stop() {
		started = false;
		mainHandler.removeCallbacks(scan);
	}

	public void requestLocation() {
		mainHandler.post(this::deliver);
	}

	// The stand-in converts no coordinates: the location comes back as it is.
	public static BDLocation getBDLocationInCoorType(BDLocation location, String type) {
		return location;
	}

	private void deliver() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (fix == null) {
			fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		// No listener is called without a fix, while the SDK calls its listeners with a location
		// whose type code tells why locating failed.
		if (fix == null) {
			return;
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(new BDLocation(fix));
		}
	}
}
