/*
 * Hosts the app's four-page main screen: a ViewPager of fragments driven by four bottom tab
 * indicators, plus an embedded Baidu map fed by a periodic location client. onCreate wires these
 * in a fixed order: indicators (which also finds the pager), then fragments and the adapter, then
 * the map and location client, and finally the broadcast receiver. Tab taps and pager scrolling
 * both adjust indicator icon alpha, with index i in indicators matching page i. Each location fix
 * moves the map marker and saves the coordinates to shared preferences. onDestroy shuts down the
 * location client, the map and the receiver.
 */
package com.belrivel.wldhb.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.app.AppManager;
import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.ui.fragment.LocalAddressBookFragment;
import com.belrivel.wldhb.ui.fragment.CardHolderFragment;
import com.belrivel.wldhb.ui.fragment.AllCardsFragment;
import com.belrivel.wldhb.ui.fragment.UserCenterFragment;
import com.belrivel.wldhb.utils.NetworkUtils;
import com.belrivel.wldhb.utils.StringUtils;
import com.belrivel.wldhb.view.ChangeColorIconWithTextView;
import com.belrivel.wldhb.zxing.activity.CaptureActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Fragments in page order; indices 0 to 3 line up with the indicators list and with the page
	 * numbers onClick passes to setCurrentItem.
	 */
	List fragments = new ArrayList();
	/**
	 * Static so other classes can check whether this activity is in the foreground; it is true
	 * only between onResume and onPause.
	 */
	public static boolean resumed = false;
	AllCardsFragment allCardsFragment;
	CardHolderFragment cardHolderFragment;
	UserCenterFragment userCenterFragment;
	LocalAddressBookFragment addressBookFragment;
	private ViewPager viewPager;
	private FragmentPagerAdapter pagerAdapter;
	private Context context;
	private MessageReceiver mMessageReceiver;
	private String[] tabTitles = { "First Fragment!", "Second Fragment!",
			"Third Fragment!", "Fourth Fragment!" };

	/**
	 * One tab view per page at indices 0 to 3; onPageScrolled reads both position and position +
	 * 1, so it needs an entry for every page.
	 */
	private List indicators = new ArrayList();
	private BaiduMap baiduMap;
	private MapView mapView = null;
	private LocationListener locationListener = new LocationListener();
	/**
	 * Last fix, overwritten by every location callback; these stay 0, 0 and null until the first
	 * fix arrives.
	 */
	private double currentLantitude = 0;
	private double currentLongitude = 0;
	private String currentCity = null;
	private LocationClient locationClient;
	/**
	 * Time of the last back press that showed the exit toast; because it starts at 0, the first
	 * press always counts as a first press.
	 */
	private long firstTime = 0;
	/**
	 * Cleared on the first location fix, so the map is recentered at most once per activity
	 * instance, even when that fix found no network.
	 */
	boolean first = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView because the inflated layout contains the MapView that initMap
		// looks up.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_main2);
		context = this;
		
		// Must run before the action bar builds its menu, or the overflow button does not appear
		// on devices with a menu key.
		hidePermanentMenuKey();
		getActionBar().setDisplayShowHomeEnabled(false);
		// initIndicators also assigns viewPager and initFragments creates pagerAdapter; both must
		// finish before the adapter is attached below.
		initIndicators();
		initFragments();
		initMap();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		// Paired with unregisterReceiver in onDestroy.
		registerMessageReceiver(); // used for receive msg
		
	}

	/**
	 * Sets up the map and starts location updates.
	 */
	private void initMap() {
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		// Without this, the location data set in LocationListener is not drawn on the map.
		baiduMap.setMyLocationEnabled(true); 

		locationClient = new LocationClient(this);
		// Registered before start so that the first fix is delivered to the listener.
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Requests a fix roughly every 10000 ms, that is every ten seconds, while the client runs.
		option.setScanSpan(10000);
		// Address data is what lets getCity in the listener report a city.
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();
		
	}

	public void registerMessageReceiver() {
		
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");

		registerReceiver(mMessageReceiver, filter);

	}

	private void initFragments() {
		allCardsFragment = new AllCardsFragment();
		cardHolderFragment = new CardHolderFragment();
		userCenterFragment = new UserCenterFragment();
		addressBookFragment = new LocalAddressBookFragment();
		fragments.add(allCardsFragment);
		fragments.add(cardHolderFragment);
		fragments.add(userCenterFragment);
		fragments.add(addressBookFragment);
		Log.d("MainActivity", "1=" + fragments.get(0));
		Log.d("MainActivity", "2=" + fragments.get(1));
		Log.d("MainActivity", "3=" + fragments.get(2));
		Log.d("MainActivity", "4=" + fragments.get(3));
		// The adapter is only created here; onCreate attaches it to the pager after initMap.
		pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Sets up the bottom tab indicators.
	 */
	private void initIndicators() {
		viewPager = (ViewPager) findViewById(R.id.id_viewpager);
		ChangeColorIconWithTextView one = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_one);
		ChangeColorIconWithTextView two = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_two);
		ChangeColorIconWithTextView three = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_three);
		ChangeColorIconWithTextView four = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_four);
		indicators.add(one);
		indicators.add(two);
		indicators.add(three);
		indicators.add(four);
		Log.d("MainActivity", "one" + one);
		Log.d("MainActivity", "two" + two);
		Log.d("MainActivity", "three" + three);
		Log.d("MainActivity", "four" + four);
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		// Only the first tab starts fully lit, matching the pager's initial page 0.
		one.setIconAlpha(1.0f);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Blends the icons of the two tabs while the pager scrolls.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// positionOffset is 0 when a page has settled, which also keeps position + 1 in range on
		// the last page. Example: scrolling from page 1 toward page 2 at offset 0.3 gives tab 1
		// alpha 0.7 and tab 2 alpha 0.3.
		if (positionOffset > 0) {
			ChangeColorIconWithTextView left = (ChangeColorIconWithTextView) indicators
					.get(position);
			ChangeColorIconWithTextView right = (ChangeColorIconWithTextView) indicators
					.get(position + 1);
			left.setIconAlpha(1 - positionOffset);
			right.setIconAlpha(positionOffset);
		}

	}

	@Override
	public void onPageSelected(int position) {

	}
	@Override
	public void onClick(View v) {
		// Every tab goes to alpha 0 first, so after the switch only the tapped tab is fully lit.
		resetIndicators();
		switch (v.getId()) {
		case R.id.id_indicator_one:
			// userId 0 counts as logged out; the toast is only a notice, and the page still
			// switches.
			if (MyApplication.userId == 0) {
				Toast toast = Toast.makeText(context, "您还未登录！" ,
						Toast.LENGTH_SHORT);
				toast.show();
			}
			ChangeColorIconWithTextView one = (ChangeColorIconWithTextView) indicators
					.get(0);
			one.setIconAlpha(1.0f);
			// false jumps straight to the page without the smooth scroll.
			viewPager.setCurrentItem(0, false);
			break;

		case R.id.id_indicator_two:
			if (MyApplication.userId == 0) {
				
				Toast toast = Toast.makeText(context, "您还未登录,暂无数据！",Toast.LENGTH_SHORT);
				toast.show();
			}
			ChangeColorIconWithTextView two = (ChangeColorIconWithTextView) indicators
					.get(1);
			two.setIconAlpha(1.0f);
			viewPager.setCurrentItem(1, false);
			break;

		case R.id.id_indicator_three:
			ChangeColorIconWithTextView three = (ChangeColorIconWithTextView) indicators
					.get(2);
			three.setIconAlpha(1.0f);
			viewPager.setCurrentItem(2, false);
			break;
		case R.id.id_indicator_four:
			ChangeColorIconWithTextView four = (ChangeColorIconWithTextView) indicators
					.get(3);
			four.setIconAlpha(1.0f);
			viewPager.setCurrentItem(3, false);
			break;
		default:
			break;
		}
	}

	/**
	 * Clears the highlight of all tab indicators.
	 */
	private void resetIndicators() {
		for (int i = 0; i < indicators.size(); i++) {
			ChangeColorIconWithTextView indicator = (ChangeColorIconWithTextView) indicators
					.get(i);
			indicator.setIconAlpha(0.0f);
		}
	}

	// Shows icons in the overflow menu
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Uses reflection on the menu's private setOptionalIconsVisible so that overflow items
		// show their icons; any failure is swallowed and the menu opens without icons.
		if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
			if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
				try {
					Method m = menu.getClass().getDeclaredMethod(
							"setOptionalIconsVisible", Boolean.TYPE);
					m.setAccessible(true);
					m.invoke(menu, true);
				} catch (Exception e) {

				}
			}
		}
		return super.onMenuOpened(featureId, menu);
	}

	// Forces the overflow menu on devices with a hardware menu key
	private void hidePermanentMenuKey() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// Overwrites the private sHasPermanentMenuKey field on this ViewConfiguration so the
			// action bar acts as if there were no hardware menu key; if the field is missing, the
			// exception is only printed.
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Pressing back twice within two seconds exits the app
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Example: a press at time t shows the toast and stores t; another press at t + 1500
			// exits, while one at t + 2500 shows the toast again and restarts the window.
			if ((System.currentTimeMillis() - firstTime) > 2000) {
				Toast.makeText(MainActivity.this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				firstTime = System.currentTimeMillis();
			} else { 
				AppManager.getInstance().exitApp(context);
				ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				android.os.Process.killProcess(android.os.Process.myPid());
				mActivityManager.killBackgroundProcesses(getPackageName());
			}
			// Back is always consumed here, so the default finish behaviour never runs.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_add_friend://add friend or group
			Intent intent = new Intent(MainActivity.this,AddNewCardActivity.class);
			startActivity(intent);
			break;
		
		case R.id.action_search_btn:
			startActivity(new Intent(MainActivity.this, SearchActivity.class));
			break;
		case R.id.action_nearby:
			Intent nearbyIntent=new Intent(MainActivity.this, NearbyActivity.class);
			startActivity(nearbyIntent);
			break;
		case R.id.action_scan:
			Intent scanIntent=new Intent(this, CaptureActivity.class); 
			scanIntent.putExtra("urlcs", "1");
			startActivity(scanIntent);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		// Handled items are consumed; unknown ids return from the default branch through super
		// instead.
		return true;
	}
	
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the action registered in registerMessageReceiver is handled; extras is appended
			// only when it is non-empty.
			if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				String messge = intent.getStringExtra("message");
				String extras = intent.getStringExtra("extras");
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!StringUtils.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
			}
		}
	}

	@Override
	protected void onResume() {
		resumed = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Location is stopped before the map is destroyed, so the listener stops getting fixes
		// before the map it draws on goes away.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		// With mapView null, any late location callback stops at the null check in
		// onReceiveLocation.
		mapView = null;
		unregisterReceiver(mMessageReceiver);
	}

	/**
	 * define location
	 */
	public class LocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			if (bdLocation != null && mapView != null) {
				// The fix radius becomes the accuracy circle; direction is fixed at 100 and is not
				// taken from the fix.
				MyLocationData data = new MyLocationData.Builder().accuracy(
						bdLocation.getRadius())
						.direction(100).latitude(bdLocation.getLatitude())
						.longitude(bdLocation.getLongitude()).build();
				baiduMap.setMyLocationData(data);

				currentLantitude = bdLocation.getLatitude();
				currentLongitude = bdLocation.getLongitude();
				currentCity = bdLocation.getCity();

				SharedPreferences sharedPreferences = getSharedPreferences(
						"map_addr", MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// Coordinates are saved as strings under lng and lat in the private map_addr file
				// on every fix; commit writes synchronously on the callback's thread.
				editor.putString("lng", currentLongitude + "");
				editor.putString("lat", currentLantitude + "");
				editor.commit();
				Log.d("MainActivity", "mCurrentCity=" + currentCity
						+ "........mCurrentLantitude=" + currentLantitude
						+ "........mCurrentLongitude=" + currentLongitude);
				// Center the map on the first fix only
				if (first) {
					first = false;
					// Network type 0 shows a toast instead of centering the map; because first is
					// already cleared, later fixes never center it.
					if (NetworkUtils.getNetworkType(context) == 0) {
						Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
					} else {
						LatLng point = new LatLng(bdLocation.getLatitude(),
								bdLocation.getLongitude());
						MapStatusUpdate u = MapStatusUpdateFactory
								.newLatLng(point);
						baiduMap.animateMapStatus(u);
					}
				}
			}
		}

	}
	
}
