/*
 * Shows a Baidu map centred on the device's position and, once a fix arrives, starts turn-by-turn
 * guidance to a destination passed in as the "lat" and "lng" intent extras. onCreate initialises
 * the map SDK, the views and a location client. On the first non-zero fix, LocationUpdateListener
 * prepares a storage directory and initialises the navigation manager. launchNavigation converts
 * start and end to GCJ-02 and asks for a route plan. NaviRoutePlanCallback then hands control to
 * startRouteGuide, which replaces the screen with the guidance view, and the lifecycle callbacks
 * forward to the route-guide manager and the map view.
 */
package com.belrivel.wldhb.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNRoutePlanNode.CoordinateType;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.baidu.navisdk.adapter.BaiduNaviManager.RoutePlanListener;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.db.NetworkCardDao;
import com.belrivel.wldhb.entity.NetworkCard;
import com.belrivel.wldhb.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NavigationMapActivity extends KeyboardAwareActivity {

	private boolean enabled = true;
	Context context = this;
	private NetworkCard networkCard = new NetworkCard();
	private NetworkCardDao dataStore = new NetworkCardDao();
	private ImageView backButton;
	private MapView mapView = null;
	private BaiduMap baiduMap;
	//定位客户端
	private LocationClient locationClient;
	//定位监听器
	private LocationUpdateListener locationListener = new LocationUpdateListener();
	//当前纬度
	private double currentLatitude = 0.0;
	//当前经度
	private double currentLongitude = 0.0;
	
	private String city = null;
	private String storagePath = null;
	String text = null;
	private BNRoutePlanNode routeNode = null;
	private String label = null;
	private RequestQueue requestQueue;
	double mapLatitude;
	private String latExtra;
	private String lngExtra;
	double mapLongitude;
	private NaviRoutePlanCallback routePlanListener;
	private View guideView;
	// 定位状态，0--定位失败或者还没进行定位；1--已经定位成功
	private int locateState = 0;
	private double myLatitude;
	private double myLongitude;
	private double destLatitude;
	private double destLongitude;
	private BNOuterTTSPlayerCallback ttsCallback = new TtsPlayerCallback(this);
	private Handler handler = null;
	LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK must be initialised before setContentView inflates the layout containing the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.basicmap_activity);
		requestQueue = Volley.newRequestQueue(context);
		initViews();
		// Kept as raw strings; launchNavigation parses them and treats the literal text "null" as
		// an address the user has not filled in.
		latExtra = getIntent().getStringExtra("lat");
		lngExtra = getIntent().getStringExtra("lng");
		initMap();
	}
	private void tryInitNavi() {
		if (prepareNaviDir()) {
			initNaviManager();
		}
	}
	private void initViews(){
		TextView title_name_tv = (TextView) findViewById(R.id.txt_title_name);
		title_name_tv.setText(getResources().getString(R.string.title_map));
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(new NavCloseListener(this));
	}
	// 初始化地图
	private void initMap() {
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		//缩放
		MapStatusUpdate zoomTo = MapStatusUpdateFactory.zoomTo(1.4f);
		baiduMap.setMapStatus(zoomTo);
		//启动“我的位置”图层
		baiduMap.setMyLocationEnabled(true);
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		//定位参数
		LocationClientOption option = new LocationClientOption();
		//设置定位模式
		option.setLocationMode(LocationMode.Hight_Accuracy);
		//打开gps
		option.setOpenGps(true);
		//坐标系
		option.setCoorType("bd09ll");
		//定位间的间隔
		option.setScanSpan(10000);
		//返回定位的地址信息
		option.setIsNeedAddress(true);
		//返回手机朝向
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
		locationClient.start();
		// Asks for a fix straight after start rather than waiting for the first periodic one.
		locationClient.requestLocation();
	}

	/**
	 * Returns true when external storage is mounted and the BNSDKDemo directory already exists or
	 * mkdir returned without throwing. Returns false when storage is unavailable, which makes
	 * tryInitNavi skip navigation setup.
	 */
	private boolean prepareNaviDir() {
		boolean result = false;
		storagePath = getStoragePath();
		if (storagePath != null) {
			File file = new File(storagePath, "BNSDKDemo");

			if (!file.exists()) {
				try {
					file.mkdir();
				} catch (Exception e) {
					e.printStackTrace();
					return result;
				}
				result = true;
			} else {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Gives the external storage root only when its state matches MEDIA_MOUNTED, ignoring case,
	 * and null otherwise.
	 */
	private String getStoragePath() {
		String sdcardState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(sdcardState)) {
			return Environment.getExternalStorageDirectory().toString();
		}

		return null;
	}


	/**
	 * Depends on storagePath, which prepareNaviDir sets, so it must only run after that returns
	 * true, as tryInitNavi ensures. Init results are reported to NaviInitCallback.
	 */
	private void initNaviManager() {
		BNOuterTTSPlayerCallback ttsCallback = null;
		BaiduNaviManager.getInstance().setNativeLibraryPath(storagePath + "/BaiduNaviSDK_SO");
		BaiduNaviManager.getInstance().init(this, storagePath, "BNSDKDemo", new com.belrivel.wldhb.ui.NaviInitCallback(this), ttsCallback);
	}
	
	final void launchNavigation() {
		// Wraps the current bd09ll coordinates in a BDLocation so they can be converted to GCJ-02,
		// the coordinate type declared on both route nodes.
		BDLocation location = new BDLocation();
		location.setLatitude(currentLatitude);
		location.setLongitude(currentLongitude);
		myLatitude = LocationClient.getBDLocationInCoorType(location,
				"bd09ll2gcj").getLatitude();
		myLongitude = LocationClient.getBDLocationInCoorType(location,
				"bd09ll2gcj").getLongitude();

		BDLocation destLocation = new BDLocation();
		// A missing or empty extra leaves that coordinate unset on destLocation. Any other text
		// goes to Double.parseDouble, which throws NumberFormatException if it is not numeric.
		if(latExtra!=null && !latExtra.equals("")){
			if(latExtra.equals("null")){
				Toast.makeText(context, "请到个人中心，编辑名片信息中的详细地址,否则无法进行导航！", Toast.LENGTH_SHORT).show();
			}else{
				destLocation.setLatitude(Double.parseDouble(latExtra));
			}
		}
		if(lngExtra!=null && !lngExtra.equals("")){
			if(lngExtra.equals("null")){
				Toast.makeText(context, "请到个人中心，编辑名片信息中的详细地址,否则无法进行导航！", Toast.LENGTH_SHORT).show();
			}else{
				destLocation.setLongitude(Double.parseDouble(lngExtra));
			}
		}
		
		destLatitude = LocationClient.getBDLocationInCoorType(destLocation,
				"bd09ll2gcj").getLatitude();
		destLongitude = LocationClient.getBDLocationInCoorType(destLocation,
				"bd09ll2gcj").getLongitude();

		Log.d("BasicMapActivity", "longitude_map="+mapLongitude+"---latitude_map="+mapLatitude);
		
		// Both nodes carry longitude first, then latitude, matching the BNRoutePlanNode
		// constructor used here.
		BNRoutePlanNode sNode = new BNRoutePlanNode(myLongitude, myLatitude,
				"我的位置", "我的位置", CoordinateType.GCJ02);

		BNRoutePlanNode eNode = new BNRoutePlanNode(destLongitude, destLatitude,
				"终点", "终点", CoordinateType.GCJ02);

		if (sNode != null && eNode != null) {
			System.out.println("进行导航");
			// Order matters: the first node is the start and the last is the destination.
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			routePlanListener = new NaviRoutePlanCallback(sNode);
			BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, routePlanListener);
		}
	}
	/**
	 * Reacts to the route-plan outcome. Success switches to the guidance screen. Failure dismisses
	 * any loading dialog and shows a network-error toast.
	 */
	public class NaviRoutePlanCallback implements RoutePlanListener{

		private BNRoutePlanNode node = null;
		public NaviRoutePlanCallback(BNRoutePlanNode node){
			this.node = node;
		}
		@Override
		public void onJumpToNavigator() {
			startRouteGuide();
		}

		@Override
		public void onRoutePlanFailed() {
			if(loadingDialog != null){
				loadingDialog.dismiss();
			}
			Toast.makeText(context, "网络异常，路线规划失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * Replaces the map layout with the view from BNRouteGuideManager.onCreate, keeping the current
	 * layout if that returns null. It then reads a serialised "routePlanNode" from the intent
	 * extras so showCustomLayer can mark it.
	 */
	public void startRouteGuide(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
		initHandler();
		int sdkVersion = android.os.Build.VERSION.SDK_INT; 
		guideView = BNRouteGuideManager.getInstance().onCreate(this, new com.belrivel.wldhb.ui.NavigationEndListener(this));
		if(guideView != null){
			setContentView(guideView);
		}
		Intent intent = getIntent();
		if(intent != null){
			Bundle bundle = intent.getExtras();
			if(bundle != null){
				routeNode = (BNRoutePlanNode) bundle.getSerializable("routePlanNode");
			}
		}
	}
	/**
	 * Created lazily and bound to the main looper, so handler messages run on the UI thread.
	 */
	private void initHandler() {
		if (handler == null) {
			handler = new NavigationMessageHandler(this, getMainLooper());
		}
	}
	
	/**
	 * Adds one custom marker, using the launcher icon, at routeNode's position when routeNode is
	 * present. The customised layer is shown either way.
	 */
	final void showCustomLayer() {
		List<BNRouteGuideManager.CustomizedLayerItem> items = new ArrayList<BNRouteGuideManager.CustomizedLayerItem>();
		if (routeNode != null) {
			items.add(new BNRouteGuideManager.CustomizedLayerItem(routeNode.getLongitude(), routeNode.getLatitude(),
					routeNode.getCoordinateType(), this.getResources().getDrawable(R.drawable.ic_launcher),
					1));
			BNRouteGuideManager.getInstance().setCustomizedLayerItems(items);
		}
		BNRouteGuideManager.getInstance().showCustomizedLayer(true);
	}
	
	@Override
	protected void onResume() {
		BNRouteGuideManager.getInstance().onResume();
		super.onResume();
		mapView.onResume();
		// The handler exists only after startRouteGuide, so message 1 is posted after 5000 ms only
		// on resumes that follow the start of guidance.
		if (handler != null) {
			handler.sendEmptyMessageDelayed(1, 5000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		BNRouteGuideManager.getInstance().onPause();
		mapView.onPause();
	}

	/**
	 * Unregisters the listener before stopping the client. Nulling mapView makes any late callback
	 * fail the listener's mapView != null check and do nothing.
	 */
	@Override
	protected void onDestroy() {
		if (locationListener != null) {
			locationClient.unRegisterLocationListener(locationListener);
		}
		routeNode = null;
		baiduMap.setMyLocationEnabled(false);
		BNRouteGuideManager.getInstance().onDestroy();
		locationClient.stop();
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		BNRouteGuideManager.getInstance().onStop();
	}

	@Override
	public void onBackPressed() {
		BNRouteGuideManager.getInstance().onBackPressed(true);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 拦截返回键
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	// 监听位置信息
	public class LocationUpdateListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null && mapView != null) {
				MyLocationData locData = new MyLocationData.Builder()
						// 设置定位数据的精度信息
						.accuracy(location.getRadius())
						// 方向固定为100
						.direction(100).latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				baiduMap.setMyLocationData(locData);

				// 获取当前位置的经纬度
				currentLatitude = location.getLatitude();
				currentLongitude = location.getLongitude();
				city = location.getCity();

				// Later fixes only refresh the coordinates and city; locateState stops navigation
				// from being initialised again.
				if(currentLatitude != 0.0 && currentLongitude != 0.0 && locateState == 0){
					tryInitNavi();
					locateState = 1;
				}
			}
		}
	}
}
