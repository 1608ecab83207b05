/*
 * Maps the active network from ConnectivityManager to the codes 0 to 3; CardHolderLoadRunnable
 * checks for 0 to choose its offline path.
 */
package com.belrivel.wldhb.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on.
 */
public class NetworkUtils {
	// 0 without a connected network, else 1 wifi, 2 mobile wap, 3 any other
	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		String extra = info.getExtraInfo();
		// Mobile counts as wap only when its extra info ends in wap, ignoring case: "abcWAP" gives
		// 2 and "abcnet" gives 3.
		if (info.getType() == ConnectivityManager.TYPE_MOBILE && extra != null
				&& extra.toLowerCase().endsWith("wap")) {
			return 2;
		}
		return 3;
	}
}
