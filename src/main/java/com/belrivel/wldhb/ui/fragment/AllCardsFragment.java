/*
 * Shows the full card list in a pull-to-refresh scroll view. On view creation it fills cards from
 * the local NetworkCardDao, and if the database is empty it starts a pull-down that fetches page
 * 1. Pulls go to AllCardsRefreshListener, which sets pageIndex and refreshing and posts loadTask.
 * AllCardsLoadRunnable then either rereads the database or calls loadCards, whose
 * AllCardsListCallback parses the page and saves each card. Every path finishes by posting
 * updateTask on the shared handler, and updateTask notifies the adapter. cards, pageIndex,
 * totalPages, refreshing and the handler are package fields that these helpers read and write
 * directly.
 */
package com.belrivel.wldhb.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.adapter.PartnerCardAdapter;
import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.db.NetworkCardDao;
import com.belrivel.wldhb.entity.NetworkCard;
import com.belrivel.wldhb.pullrefresh.widget.PullToRefreshScrollView;
import com.belrivel.wldhb.utils.HttpRequester;
import com.belrivel.wldhb.utils.NetworkUtils;
import com.belrivel.wldhb.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class AllCardsFragment extends BaseFragment {
    private View rootView;
    private ListView listView;
    NetworkCardDao repository;
    PullToRefreshScrollView refreshLayout;
    private RequestQueue requestQueue;
    PartnerCardAdapter adapter;
    private ScrollView scrollView;
    private String TAG = "AllCardsFragment";
    /**
     * The same list instance is held by the adapter, the click listener and every loader. It is
     * only cleared and refilled, never reassigned, so the adapter always sees the current
     * contents.
     */
    List cards ;
    private LinkedList cardBuffer = null;
    /**
     * The pattern has month, day and 24-hour time but no year.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * The 1-based page to request next. A pull-down resets it to 1 and a pull-up increments it.
     */
    int pageIndex ;
    /**
     * Page count from the last server response ("total"). Local loads fix it at 1, so a pull-up
     * stops after the first page.
     */
    int totalPages;
    /**
     * True when the next load replaces the list, false when it appends to it.
     */
    boolean refreshing ;
    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment, so loadTask
     * and updateTask run one after another on that thread.
     */
    Handler handler	;
    Runnable loadTask;
    Runnable updateTask;
    /**
     * Set from getActivity in onCreateView and null before that, so no loader may run before the
     * view is created.
     */
    Context context;

    /**
     * Builds both runnables once, around this fragment, so they can be posted again and again.
     * totalPages stays 0 until a load sets it.
     */
    public AllCardsFragment() {
    	cards= new ArrayList();
    	pageIndex = 1;
    	totalPages=0;
    	refreshing=true;
    	handler	= new Handler();
    	loadTask= new AllCardsLoadRunnable(this);
    	updateTask = new AllCardsRefreshRunnable(this);
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
    	rootView = inflater.inflate(R.layout.fragment_networkcard, null);
    	context = getActivity();
    	// Each view creation gets a new Volley queue, and loadCards sends every page request
    	// through it.
    	requestQueue = Volley.newRequestQueue(context);
    	initViews();
        initAdapter();
        // loadData must run after initViews and initAdapter, because it uses refreshLayout and
        // fills the list the adapter already holds.
        loadData();
    	initListeners();
        
        return rootView;
	}
    @Override
    public void onResume() {
		super.onResume();

		// The network is checked only when MyApplication.userId is nonzero; when it is 0 the
		// not-logged-in toast shows instead.
		if(MyApplication.userId!=0){
			if(NetworkUtils.getNetworkType(context)==0){
				Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(context, "您还未登录！", Toast.LENGTH_SHORT).show();
		}
    	
	}
   
    private void initViews(){
    	// The DAO is created here rather than in the constructor, so repository is null until the
    	// first onCreateView. The callback's saveNetworkCard depends on it.
    	repository = new NetworkCardDao();
    	refreshLayout=(PullToRefreshScrollView)rootView.findViewById(R.id.card_listview);
    	// getRefreshableView gives the inner ScrollView. The scroll content layout is attached to
    	// it so the list inside can be looked up next.
    	scrollView= (ScrollView) refreshLayout.getRefreshableView();
    	View replace_view = LayoutInflater.from(context).inflate(R.layout.fragment_networkcard_scrollview, null);
    	scrollView.addView(replace_view);
    	// The list is found through rootView, which works only because replace_view was added to
    	// the scroll view just above.
    	listView=(MyListView)rootView.findViewById(R.id.networkcard_listview);
    	
    }
    
    private void initAdapter(){
        // The adapter holds the cards list itself, so changes to cards appear once updateTask
        // calls notifyDataSetChanged.
        adapter = new PartnerCardAdapter(context, cards,1);
		listView.setAdapter(adapter);
    }
    
    private void initListeners(){
    	
    	// Tapping a row opens the detail screen for the card at that position.
    	AllCardsItemClickListener cardItemListener= new AllCardsItemClickListener(this); 
    	listView.setOnItemClickListener(cardItemListener);
    }

/**
 * The result arrives in AllCardsListCallback with first as clearFirst: true replaces cards and
 * false appends the page.
 */
final void loadCards(boolean first, String requestUrl) {
		
		new HttpRequester(context,requestUrl,false, requestQueue).setCallback(new AllCardsListCallback(this, first));

	}
    
    private void loadData(){
		// A pull-up at the bottom asks for the next page. Loading on scroll is off, so paging
		// happens only on an explicit pull.
		refreshLayout.setPullLoadEnabled(true);
		refreshLayout.setScrollLoadEnabled(false);
		refreshLayout.setOnRefreshListener(new AllCardsRefreshListener(this));
		updateRefreshTime();
		// refreshing is true from the constructor on first creation, so the list is cleared before
		// database rows are added.
		if(refreshing){
			cards.clear();
		}
		totalPages = 1;//本地先不分页
		// Each element is cast to a Map from column name to value.
		ArrayList list2 = repository.queryAllNetworkCards();
		// With no local rows, a pull-down refresh is started; its listener posts loadTask to fetch
		// page 1.
		if (list2==null||list2.size()<=0) {
			refreshLayout.doPullRefreshing(true, 100);
		} else {
			for (int i=0; i<list2.size(); i++){
				NetworkCard card = new NetworkCard();
				// Every column is read with toString, so a row missing any key throws. lc_guanfang
				// must also parse as an int.
				card.lc_id = ((Map) list2.get(i)).get("lc_id").toString();
				card.lc_title = ((Map) list2.get(i)).get("lc_title").toString();
				card.lc_name = ((Map) list2.get(i)).get("lc_name").toString();
				card.lc_tel = ((Map) list2.get(i)).get("lc_tel").toString();
				card.lc_email = ((Map) list2.get(i)).get("lc_email").toString();
				card.lc_datetime= ((Map) list2.get(i)).get("lc_datetime").toString();
				card.lc_hytype = ((Map) list2.get(i)).get("lc_hytype").toString();
				card.lc_yhid =((Map) list2.get(i)).get("lc_yhid").toString();
				card.lc_company= ((Map) list2.get(i)).get("lc_company").toString();
				card.lc_companytel= ((Map) list2.get(i)).get("lc_companytel").toString();
				card.lc_chuanzhen= ((Map) list2.get(i)).get("lc_chuanzhen").toString();
				card.lc_qq = ((Map) list2.get(i)).get("lc_qq").toString();
				card.lc_wz =((Map) list2.get(i)).get("lc_wz").toString();
				card.lc_guanfang = Integer.parseInt(((Map) list2.get(i)).get("lc_guanfang").toString());
				card.lc_renzheng=((Map) list2.get(i)).get("lc_renzheng").toString();
				cards.add(card);
			}
			// Both indicators are stopped, just as the network paths do, so the header is idle
			// whichever pull is active.
			refreshLayout.onPullDownRefreshComplete();
			refreshLayout.onPullUpRefreshComplete();
			updateRefreshTime();
			// This path does not notify the adapter itself; updateTask does that.
			handler.postDelayed(updateTask, 10);
			// Leaves the next load in replace mode.
			refreshing=true;
		}
	}
    
	/**
	 * Called after every finished load and after the last-page toast. For example, 5 March 14:07
	 * shows "03-05 14:07".
	 */
	final void updateRefreshTime() {
		String refreshTime = formatTime(System.currentTimeMillis());
		refreshLayout.setLastUpdatedLabel(refreshTime);
	}
	
	private String formatTime(long time) {
		// A zero timestamp gives an empty label instead of the epoch date.
		if (0 == time)
			return "";
		return dateFormat.format(new Date(time));
	}
}
