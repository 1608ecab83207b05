/*
 * Shows search-result cards in a list inside a pull-to-refresh scroll view and loads them page by
 * page. onCreate must call initViews, initAdapter, setupRefresh and bindListeners in that order:
 * the adapter needs the list view, and setupRefresh ends by asking for a refresh. Classes of this
 * package that are built with this activity share its package-private state: the refresh listener,
 * the list callback and the two runnables. That state is the cards list behind the adapter, the
 * page, pageCount and canLoadMore fields, and the handler. loadCards sends a request whose
 * callback receives the more flag along with the activity.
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

public class SearchResultCardsActivity extends KeyboardAwareActivity {

    /** 网络名片列表 */
    PartnerCardAdapter adapter;
    private RequestQueue requestQueue;
    
    private ListView listView;
    Context context;
    /** 用来放置fragment_networkcard_scrollview.xml */
    private ScrollView scrollView;
    private RelativeLayout backLayout;
    PullToRefreshScrollView refreshLayout;
    
    private String tag = "SearchResultCardsActivity";

    /**
     * Raw list passed to the adapter as its data; before any response, page starts at 1, pageCount
     * at 0 and canLoadMore at true.
     */
    List cards = new ArrayList<>();
    private LinkedList cardList = null;

    /**
     * 用来在列表头显示刷新时间
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    // 当前分页
    int page = 1;
    // 共有几页
    int pageCount = 0;
    // 能否加载更多
    boolean canLoadMore = true;

    /**
     * Handler on which refreshTask and loadMoreTask can be posted; both tasks receive this
     * activity when they are built.
     */
    Handler handler = new Handler();
    Runnable refreshTask = new LoadPageTask(this);

    // 加载更多任务
    Runnable loadMoreTask = new NotifyAdapterTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchresultnetworkcard);
        this.context = this;

        requestQueue = Volley.newRequestQueue(context);
        
        initViews();
        initAdapter();
        setupRefresh();
        bindListeners();
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {

        ((TextView) this.findViewById(R.id.txt_title_name)).setText(getResources().getString(R.string.title_searchresult));
        backLayout = (RelativeLayout) this.findViewById(R.id.rl_back);
        refreshLayout = (PullToRefreshScrollView) findViewById(R.id.card_listview);
        // Content goes into the widget's inner refreshable scroll view, not into the refresh
        // widget itself.
        scrollView = (ScrollView) refreshLayout.getRefreshableView();
        View tl = LayoutInflater.from(context).inflate(
                R.layout.fragment_networkcard_scrollview, null);
        scrollView.addView(tl);
        // Looked up only after addView above has attached the inflated layout, because the
        // activity's findViewById searches only its attached content views; the view is cast to
        // MyListView but stored as a ListView.
        listView = (MyListView) this.findViewById(R.id.networkcard_listview);
    }

    private void initAdapter() {

        // The cards list is passed in as the adapter's data; initViews must already have set
        // listView.
        adapter = new PartnerCardAdapter(context, cards, 1);
        listView.setAdapter(adapter);

    }

    /**
     * 为控件绑定事件监听器
     */
    private void bindListeners() {
        // 列表点击事件
        listView.setOnItemClickListener(new ResultItemClickListener(this));
        // 左上角控件点击事件
        backLayout.setOnClickListener(new ResultsFinishClickListener(this));
    }

  

     /**
      * Logs the URL, then sends the request; results come back only through
      * NetworkCardListCallback, which receives this activity and the more flag.
      */
     final void loadCards(final boolean more,String url) {
	    	System.out.println(url);
			new HttpRequester(context, url, true, requestQueue)
					.setCallback(new NetworkCardListCallback(this, more));
	    }

    /**
     * 为刷新控件注册监听器，并对刷新控件进行初始化 注：刷新控件为自定义PullToRefreshScrollView，而非系统自带
     */
    private void setupRefresh() {
        // 设置 Pull Refresh 模式
        refreshLayout.setPullLoadEnabled(true);
        // Pull loading is switched on and scroll loading off. The listener is registered before
        // doPullRefreshing below, so the refresh requested on open reaches it.
        refreshLayout.setScrollLoadEnabled(false);
        // 设置刷新监听器
        refreshLayout.setOnRefreshListener(new ResultsRefreshListener(this));
        // 更新刷新时间
        updateRefreshTime();
        // 自动刷新
        refreshLayout.doPullRefreshing(true, 500L);
    }

    /**
     * 更新刷新时间
     */
    final void updateRefreshTime() {
        // Stamps the current time as the last-updated label; it is called during setup and is
        // package-visible for other classes of the package.
        String label = formatTime(System.currentTimeMillis());
        refreshLayout.setLastUpdatedLabel(label);
    }

    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    private String formatTime(final long time) {
        // A time of zero gives an empty label instead of a formatted epoch start; any other time
        // uses a two-digit month-day and a 24-hour hour:minute pattern.
        return 0L == time ? "" : dateFormat.format(new Date(time));
    }

}
