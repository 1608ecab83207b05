/*
 * Shows a list of network cards near a position saved in the "map_addr" preferences. onCreate sets
 * the layout, creates a Volley queue, then runs initViews, initAdapter and bindListeners in that
 * order. initViews starts the request before the adapter is attached, and the response goes to
 * NearbyLoadCallback. The adapter is built over this activity's list field, and item clicks and
 * the back area are wired to separate listener classes.
 */
package com.belrivel.wldhb.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.adapter.CardListAdapter;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.entity.NetworkCard;
import com.belrivel.wldhb.utils.HttpRequester;
import com.belrivel.wldhb.utils.NetworkUtils;
import com.belrivel.wldhb.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NearbyActivity extends KeyboardAwareActivity {
	ListView listView;
	private RelativeLayout backLayout;
	CardListAdapter nearbyAdapter;
	/**
	 * Passed to CardListAdapter in initAdapter.
	 */
	List<NetworkCard> list = new ArrayList<NetworkCard>();
	Context context;
	private TextView titleView;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	// 是否需要刷新（从新发起网络请求）
	private boolean needRefresh = true;
	private RequestQueue requestQueue;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_nearby);
		// Must be assigned before initViews, which uses it for the network check, the toast and
		// the request.
		context = this;
		requestQueue = Volley.newRequestQueue(this);

		initViews();
		initAdapter();
		bindListeners();
	}

	private void bindListeners() {
		listView.setOnItemClickListener(new NearbyItemClickListener(this));
		backLayout.setOnClickListener(new NearbyCloseListener(this));
	}

	private void initAdapter() {
		nearbyAdapter = new CardListAdapter(this, list);
		Log.d("NearbyActivity", "LIST="+list);
		listView.setAdapter(nearbyAdapter);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		listView = (MyListView) findViewById(R.id.networkcard_listview);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleView = (TextView) findViewById(R.id.txt_title_name);
		titleView.setText(getResources().getString(R.string.action_nearby));
		// Missing keys yield empty strings, which are still passed to
		// UrlBuilder.nearbyCardListUrl.
		SharedPreferences map_pre = getSharedPreferences("map_addr", Context.MODE_PRIVATE);
		String x = map_pre.getString("lng", "");
		String y = map_pre.getString("lat", "");
		Log.d("NearbyActivity","x="+x+"-----y="+y);
		// A network type of 0 is treated as no connection: a toast is shown and no request is
		// made.
		if (NetworkUtils.getNetworkType(context) != 0) {
			String url = UrlBuilder.nearbyCardListUrl(x,y);
			Log.d("NearbyActivity","url="+url);
			requestData(needRefresh, url);
		} else {
			Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 发起网络请求
	 *
	 * @param needRefresh
	 */
	private void requestData(boolean needRefresh, String url) {
		// Sends the request through the shared queue created in onCreate, and NearbyLoadCallback
		// receives this activity and the refresh flag.
		new HttpRequester(context, url, false, requestQueue).setCallback(new NearbyLoadCallback(this, needRefresh));

	}
}
