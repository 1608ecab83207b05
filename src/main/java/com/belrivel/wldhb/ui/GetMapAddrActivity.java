/*
 * Shows a map with the device's position and refreshes it from a location client every 10 seconds.
 * onCreate builds the title bar and the map, wires the confirm button to a save listener and, when
 * there is no "flg" extra, adds a map-tap listener. When flg is "1" it reads the x and y extras,
 * sets up the map and location a second time, drops one destination marker and rewires the button
 * to a navigate listener. The inner listener keeps the latest latitude, longitude and city in
 * fields and pans the camera only on the first fix. Lifecycle methods pass through to the MapView,
 * and onDestroy stops the client.
 */
package com.belrivel.wldhb.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.db.NetworkCardDao;
import com.belrivel.wldhb.entity.NetworkCard;
import com.belrivel.wldhb.utils.NetworkUtils;

public class GetMapAddrActivity extends KeyboardAwareActivity {

	private ProgressDialog progressDialog = null; // 提示等待的dialog
	private RelativeLayout backLayout;
	private ImageView sureButton;
	NetworkCardDao addressInfo = new NetworkCardDao();

	private MapView mapView = null;
	BaiduMap baiduMap;
	private LocationClient locationClient;
	private MyLocationListener locationListener = new MyLocationListener();

	Context context;
	double latitude;
	double longitude;
	/**
	 * Latest fix written by MyLocationListener; both stay 0.0 until the first callback.
	 */
	double currentLatitude = 0.0;
	double currentLongitude = 0.0;
	private String currentCity = null;
	/**
	 * Cleared by the first location callback, so the camera is centred once and later fixes only
	 * move the location dot.
	 */
	boolean firstLocation = true;
	String address = null;
	/**
	 * Kept as strings from the extras and parsed in addMarker; y is used as latitude and x as
	 * longitude.
	 */
	String startY;
	String startX;
	private String flag;
	NetworkCard networkCard;
	BitmapDescriptor markerIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialised before setContentView because the layout holds a MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.basicmap_activity);
		// Has to come first: it sets context, which the location listener uses, and finds
		// sureButton, which the flag branch changes.
		initTitleBar();
		initMapClick();

		networkCard = (NetworkCard) getIntent().getSerializableExtra(
				"networkcard");

		flag = this.getIntent().getStringExtra("flg");
		// Only the exact value "1" takes this branch. Any other non-null flg keeps the save
		// listener and still skips the map-tap listener.
		if (flag != null && !flag.equals("") && flag.equals("1")) {
			startY = this.getIntent().getStringExtra("y");
			startX = this.getIntent().getStringExtra("x");
			sureButton.setBackgroundResource(R.drawable.daohang);
			// Runs the set-up a second time. The client started by initMapClick is stopped and
			// replaced, but firstLocation is not reset.
			initMapAndLocation();
			// Passed as (x, y), and addMarker builds LatLng(y, x). For example, x "116.4" and y
			// "39.9" put the marker at latitude 39.9. A missing or non-numeric extra makes
			// parseDouble throw.
			addMarker(startX, startY);
			sureButton.setOnClickListener(new MapNavigateClickListener(this));
		}

	}

	private void addMarker(String x, String y) {
		// clear removes every overlay, so each call leaves exactly one marker on the map.
		baiduMap.clear();
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.zhongdian);
		LatLng point = new LatLng(Double.parseDouble(y), Double.parseDouble(x));
		MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
		baiduMap.addOverlay(option);
	}

	

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		context = this;
		TextView title = (TextView) findViewById(R.id.txt_title_name);
		title.setText(getResources().getString(R.string.title_map2));
		sureButton = (ImageView) findViewById(R.id.btn_sure);
		sureButton.setVisibility(View.VISIBLE);
		sureButton.setOnClickListener(new SaveMapAddrClickListener(this));
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		backLayout.setOnClickListener(new GetMapAddrCloseListener(this));
	}

	private void initMapClick() {
		initMapAndLocation();
		markerIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.mark);
		// Map taps are handled only when the activity is opened without any "flg" extra.
		if (getIntent().getStringExtra("flg") == null) {
			baiduMap.setOnMapClickListener(new MapClickListener(this));
		}
	}

	private void initMapAndLocation() {
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.setVisibility(View.VISIBLE);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		// a second set-up replaces the client: the first one stops
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Asks for a fix every 10000 ms, so onReceiveLocation fires about every 10 seconds.
		option.setScanSpan(10000);
		// Address info is requested so that getCity in the listener can return a city.
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * 定位的监听器
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Ignores callbacks that arrive after onDestroy has set mapView to null.
			if (location == null || mapView == null) {
				return;
			}
			MyLocationData data = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(data);
			currentLatitude = location.getLatitude();
			currentLongitude = location.getLongitude();
			currentCity = location.getCity();
			Log.d("GetMapAddrActivity", "mCurrentCity=" + currentCity
					+ "........mCurrentLantitude=" + currentLatitude
					+ "........mCurrentLongitude=" + currentLongitude);
			if (firstLocation) {
				firstLocation = false;
				// A network type of 0 leads to the network toast instead of panning. Since
				// firstLocation is already false, the camera then never centres on its own.
				if (NetworkUtils.getNetworkType(context) != 0) {
					LatLng ll = new LatLng(location.getLatitude(),
							location.getLongitude());
					MapStatusUpdate update = MapStatusUpdateFactory
							.newLatLng(ll);
					baiduMap.animateMapStatus(update);
				} else {
					Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The client is stopped before the map is destroyed so no more fixes reach the listener;
		// mapView is then nulled, which the listener checks.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
	}

}
