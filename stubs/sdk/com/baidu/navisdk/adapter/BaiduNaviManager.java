// Stand-in for the Baidu navigation SDK's BaiduNaviManager: init succeeds at once, and a route
// of at least two nodes is planned at once (kept in getRoute()); no engine runs.
package com.baidu.navisdk.adapter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {
	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
	private List<BNRoutePlanNode> route = new ArrayList<BNRoutePlanNode>();

	public interface NaviInitListener {
		void initStart();

		void initSuccess();

		void initFailed();

		void onAuthResult(int status, String message);
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public void setNativeLibraryPath(String path) {
	}

	public void init(Activity activity, String sdcardRoot, String appFolder, NaviInitListener listener,
			BNOuterTTSPlayerCallback tts) {
		// All three callbacks run at once, on the caller's thread, with an auth status of 0. The
		// folder paths and the TTS player are ignored, whereas the navigation SDK sets up its
		// engine before it reports.
		listener.initStart();
		listener.onAuthResult(0, "");
		listener.initSuccess();
	}

	public void launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference,
			boolean realGps, RoutePlanListener listener) {
		if (nodes.size() < 2) {
			listener.onRoutePlanFailed();
			return;
		}
		route = new ArrayList<BNRoutePlanNode>(nodes);
		listener.onJumpToNavigator();
	}

	public List<BNRoutePlanNode> getRoute() {
		return route;
	}
}
