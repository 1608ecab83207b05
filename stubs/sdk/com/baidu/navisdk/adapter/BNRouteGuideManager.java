// Stand-in for the Baidu navigation SDK's route guidance: onCreate gives a plain view naming the
// planned destination, back ends the guidance (onNaviGuideEnd); the other lifecycle calls do nothing.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BNRouteGuideManager {
	private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();
	private OnNavigationListener listener;
	private List<CustomizedLayerItem> layerItems = new ArrayList<CustomizedLayerItem>();
	private boolean layerShown;

	public interface OnNavigationListener {
		void onNaviGuideEnd();

		void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
	}

	public static class CustomizedLayerItem {
		public final double longitude;
		public final double latitude;
		public final BNRoutePlanNode.CoordinateType coordinateType;
		public final Drawable icon;
		public final int alignType;

		public CustomizedLayerItem(double longitude, double latitude,
				BNRoutePlanNode.CoordinateType coordinateType, Drawable icon, int alignType) {
			this.longitude = longitude;
			this.latitude = latitude;
			this.coordinateType = coordinateType;
			this.icon = icon;
			this.alignType = alignType;
		}
	}

	public static BNRouteGuideManager getInstance() {
		return INSTANCE;
	}

	public View onCreate(Activity activity, OnNavigationListener listener) {
		this.listener = listener;
		List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().getRoute();
		TextView view = new TextView(activity);
		view.setGravity(Gravity.CENTER);
		view.setText(route.isEmpty() ? "导航中" : "导航中：" + route.get(route.size() - 1).getName());
		return view;
	}

	public void setCustomizedLayerItems(List<CustomizedLayerItem> items) {
		layerItems = items;
	}

	public List<CustomizedLayerItem> getCustomizedLayerItems() {
		return layerItems;
	}

	public void showCustomizedLayer(boolean shown) {
		// Only the flag is kept here, and no layer is drawn, whereas the navigation SDK shows
		// these items on its map.
		layerShown = shown;
	}

	public boolean isCustomizedLayerShown() {
		return layerShown;
	}

	public void onBackPressed(boolean fromUser) {
		if (listener != null) {
			OnNavigationListener ending = listener;
			listener = null;
			ending.onNaviGuideEnd();
		}
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	// Guidance ends with its screen.
	public void onDestroy() {
		listener = null;
	}

	public void onConfigurationChanged(Configuration config) {
	}
}
