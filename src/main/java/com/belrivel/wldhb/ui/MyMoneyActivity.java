/*
 * Lists the user's money records inside a pull-to-refresh scroll view. onCreate builds a Volley
 * queue, puts the list layout into the scroll view, binds a MoneyRecordAdapter to moneyList,
 * installs a MoneyRefreshListener, starts a pull refresh and wires the back button. loadMoney
 * gives a URL to an HttpRequester with a MoneyListCallback that carries the refresh flag. The
 * list, adapter, paging state, handler and runnables are package-private, so those helper classes
 * in the same package can reach them.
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
import com.belrivel.wldhb.adapter.MoneyRecordAdapter;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.pullrefresh.widget.PullToRefreshScrollView;
import com.belrivel.wldhb.utils.HttpRequester;
import com.belrivel.wldhb.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class MyMoneyActivity extends KeyboardAwareActivity {

	Context context;
	
	private RequestQueue loader;
	/**
	 * The adapter is built on this list object; the list callback and runnables can reach it
	 * because it is package-private.
	 */
	List moneyList = new ArrayList();
	MoneyRecordAdapter adapter;
	
	//标题相关
	private RelativeLayout backLayout;
		
	private ListView listView;

	PullToRefreshScrollView refreshScrollView;
	private ScrollView scrollView;
	
	private String tag = "MyMoneyActivity";
	private LinkedList pendingList = null;
	
	@SuppressLint("SimpleDateFormat") private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	/**
	 * Paging starts at page 1 with hasMore true; nothing in this class changes them.
	 */
	int page = 1;
	int refreshCount = 0;
	
	boolean hasMore = true;
	
	Handler handler = new Handler();
	/**
	 * The runnables are built during field initialization, before onCreate sets the context or
	 * looks up any view.
	 */
	Runnable refreshTask = new MoneyRequestRunnable(MyMoneyActivity.this);
	Runnable loadMoreTask = new MoneyNotifyRunnable(MyMoneyActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchresultnetworkcard);
		context = this;
		loader = Volley.newRequestQueue(context);
		
		// initViews must come first: initAdapter uses its listView, and initRefresh uses its
		// refreshScrollView.
		initViews();			//初始化基础布局
		initAdapter();			//初始化其适配器
		initRefresh();			//下拉相关
		setListeners();			//设置监听器
	}

	private void initViews() {
		((TextView)this.findViewById(R.id.txt_title_name)).setText(getResources().getString(R.string.title_mymoney));
		backLayout = (RelativeLayout)this.findViewById(R.id.rl_back);

		refreshScrollView = (PullToRefreshScrollView)this.findViewById(R.id.card_listview);
		scrollView = (ScrollView)refreshScrollView.getRefreshableView();
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View scrollViewLayout = inflater.inflate(R.layout.fragment_networkcard_scrollview, null);
		scrollView.addView(scrollViewLayout);
		
		// The list can be found through the activity only after the line above adds the inflated
		// layout to the scroll view.
		listView = (MyListView) this.findViewById(R.id.networkcard_listview);
	}
	
	private void initAdapter() {
		// The back button is the only listener this screen sets; list rows get no click handler.
		adapter = new MoneyRecordAdapter(context, moneyList);
		listView.setAdapter(adapter);
	}

	private void setListeners() {
		backLayout.setOnClickListener(new MoneyCloseListener(MyMoneyActivity.this));
	}
	
	/**
	 * The refresh flag is passed unchanged to MoneyListCallback, so one method handles both a pull
	 * refresh and a page load.
	 */
	final void loadMoney(boolean refresh, String url) {
		System.out.println(url);
		HttpRequester requester = new HttpRequester(context, url, true, loader);
		requester.setCallback(new MoneyListCallback(MyMoneyActivity.this, refresh));
	}
	
	private void initRefresh() {
		refreshScrollView.setPullLoadEnabled(true);
		refreshScrollView.setScrollLoadEnabled(false);
		
		// The listener has to be in place before doPullRefreshing, or the first automatic refresh
		// has no receiver.
		refreshScrollView.setOnRefreshListener(new MoneyRefreshListener(MyMoneyActivity.this));
		updateRefreshTime();
		
		refreshScrollView.doPullRefreshing(true, 500L);
	}
	
	final void updateRefreshTime() {
		String nowTime = formatTime(System.currentTimeMillis());
		refreshScrollView.setLastUpdatedLabel(nowTime);
	}
	
	private String formatTime(long time) {
		// Returns an empty string for 0. Any other time gives month-day hour:minute with no year,
		// and updateRefreshTime always passes the current clock.
		return 0 == time ? "" : dateFormat.format((new Date(time)));
	}

}
