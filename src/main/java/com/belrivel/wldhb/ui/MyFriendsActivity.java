/*
 * Shows the user's friend cards as a list inside a pull-to-refresh scroll view. onCreate builds a
 * Volley queue, inserts the list layout into the scroll view, binds a PartnerCardAdapter to the
 * friends list, installs a FriendsRefreshListener, starts a pull refresh and then sets the item
 * and back listeners. loadFriends hands a URL to an HttpRequester whose FriendsListCallback
 * receives the refresh flag. The list, adapter, paging fields, handler and runnables are
 * package-private, so those helper classes can share them.
 */
package com.belrivel.wldhb.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.adapter.PartnerCardAdapter;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.pullrefresh.widget.PullToRefreshScrollView;
import com.belrivel.wldhb.utils.HttpRequester;
import com.belrivel.wldhb.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class MyFriendsActivity extends KeyboardAwareActivity {

	Context context;
	
	private RequestQueue loader;
	List friends = new ArrayList();
	PartnerCardAdapter adapter;
	
	//标题相关
	private RelativeLayout backLayout;
		
	private ListView listView;					//名片列表

	PullToRefreshScrollView refreshScrollView;
	private ScrollView scrollView;
	
	private String tag = "MyFriendsActivity";
	private LinkedList pendingList = null;
	
	@SuppressLint("SimpleDateFormat") private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	/**
	 * Paging starts at page 1 with more pages assumed; nothing in this class changes these values.
	 */
	int page = 1;
	int refreshCount = 0;
	
	boolean hasMore = true;
	
	Handler handler = new Handler();
	/**
	 * Both runnables get this activity during field initialization, before onCreate has set the
	 * context or found any view.
	 */
	Runnable refreshTask = new FriendsPageRunnable(MyFriendsActivity.this);
	Runnable loadMoreTask = new FriendsNotifyRunnable(MyFriendsActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchresultnetworkcard);
		context = this;
		loader = Volley.newRequestQueue(context);
		
		// initAdapter needs the listView that initViews finds, so the two must run in this order.
		initViews();			//初始化基础布局
		initAdapter();			//初始化其适配器
		initRefresh();			//下拉相关
		setListeners();			//设置监听器
	}

	private void initViews() {
		((TextView)this.findViewById(R.id.txt_title_name)).setText(getResources().getString(R.string.title_myfriend));
		backLayout = (RelativeLayout)this.findViewById(R.id.rl_back);

		refreshScrollView = (PullToRefreshScrollView)this.findViewById(R.id.card_listview);
		scrollView = (ScrollView)refreshScrollView.getRefreshableView();
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View scrollViewLayout = inflater.inflate(R.layout.fragment_networkcard_scrollview, null);
		scrollView.addView(scrollViewLayout);
		
		// The activity lookup finds this list only because the inflated layout was just added to
		// the scroll view, which sits inside the content view.
		listView = (MyListView) this.findViewById(R.id.networkcard_listview);
	}
	
	private void initAdapter() {
		adapter = new PartnerCardAdapter(context, friends, 1);
		listView.setAdapter(adapter);
	}

	private void setListeners() {
		listView.setOnItemClickListener(new FriendItemClickListener(MyFriendsActivity.this));
		backLayout.setOnClickListener(new CloseClickListener(MyFriendsActivity.this));
	}
	
	/**
	 * The refresh flag goes unchanged to FriendsListCallback, so the same method serves a pull
	 * refresh and a page load.
	 */
	final void loadFriends(boolean refresh, String url) {
		System.out.println(url);
		HttpRequester requester = new HttpRequester(context, url, true, loader);
		requester.setCallback(new FriendsListCallback(MyFriendsActivity.this, refresh));
	}
	
	private void initRefresh() {
		refreshScrollView.setPullLoadEnabled(true);
		refreshScrollView.setScrollLoadEnabled(false);
		
		// The listener is set before doPullRefreshing, so the automatic first refresh reaches it.
		refreshScrollView.setOnRefreshListener(new FriendsRefreshListener(MyFriendsActivity.this));
		updateRefreshTime();
		
		refreshScrollView.doPullRefreshing(true, 500L);
	}
	
	final void updateRefreshTime() {
		String nowTime = formatTime(System.currentTimeMillis());
		refreshScrollView.setLastUpdatedLabel(nowTime);
	}
	
	private String formatTime(long time) {
		// A time of 0 gives an empty label. updateRefreshTime always passes the current clock, so
		// there it produces month-day hour:minute with no year.
		return 0 == time ? "" : dateFormat.format((new Date(time)));
	}

}
