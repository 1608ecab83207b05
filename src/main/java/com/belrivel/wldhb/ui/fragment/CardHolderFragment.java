/*
 * Shows the current user's cards in a pull-to-refresh list; the callback stamps each card with
 * MyApplication.userId and saves it through saveMyCard. Setup runs only when the isVistor
 * preference holds "1". A visitor marked "2" by VisitorEntryClickListener gets the inflated layout
 * with no adapter and no refresh. Once set up, a pull-down starts after 500 ms. Pulls go to
 * CardHolderRefreshListener, CardHolderListCallback fills cards and posts refreshRunnable, and
 * loadRunnable and refreshRunnable share one handler. page, totalPages, clearOnLoad, cards and
 * cardStore are package fields that these helpers use directly.
 */
package com.belrivel.wldhb.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.belrivel.wldhb.adapter.ManageCardAdapter;
import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.db.NetworkCardDao;
import com.belrivel.wldhb.pullrefresh.widget.PullToRefreshScrollView;
import com.belrivel.wldhb.utils.HttpRequester;
import com.belrivel.wldhb.utils.NetworkUtils;
import com.belrivel.wldhb.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

@SuppressLint({"ValidFragment"})
public class CardHolderFragment extends BaseFragment {
    private View rootView;
    Context context;
    // The adapter, the click listener and the callback all use this one list. It is cleared and
    // refilled in place and never reassigned, so the adapter keeps seeing it.
    List cards = new ArrayList();
    ManageCardAdapter adapter;
    // Created only in bindViews, so it stays null when initialize skips setup.
    NetworkCardDao cardStore;


    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    PullToRefreshScrollView refreshView;
    private ScrollView scrollView;
    private ListView listView;

    private LinkedList pendingCards = null;

    private RequestQueue requestQueue;

    // page is 1-based. A pull-up loads only while page <= totalPages, and totalPages is set from
    // the server's "total" or forced to 1 by the offline paths.
    int page = 1;
    int totalPages = 0;
    // true makes the next load replace cards. false makes it append the next page.
    boolean clearOnLoad = true;
    Handler handler = new Handler();

    // loadRunnable fetches cards and refreshRunnable pushes them into the adapter. Both are posted
    // to this handler, which belongs to the thread that created the fragment.
    Runnable loadRunnable = new CardHolderLoadRunnable(this);

    Runnable refreshRunnable = new CardHolderRefreshRunnable(this);

    public CardHolderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout parameters are not applied.
        this.rootView = inflater.inflate(R.layout.fragment_mynetworkcards, null);
        // onResume uses context even when setup is skipped, so it has to be set here before
        // initialize.
        this.context = getActivity();
        // The request queue must exist before initialize(), because the first refresh started
        // there loads through it.
        this.requestQueue = Volley.newRequestQueue(this.context);
        initialize();
        return this.rootView;
    }

    private void initialize() {
        // The preference file and the key are both "isVistor", the same names
        // VisitorEntryClickListener writes to.
        SharedPreferences preference = this.context.getSharedPreferences("isVistor",
                Context.MODE_PRIVATE);
        String isVister = preference.getString("isVistor", "");
        // Only the exact value "1" passes. An unset value reads as "", and that, "2" or anything
        // else leaves the fragment without a list.
        if (preference != null && isVister != null && !isVister.equals("")
                && isVister.equals("1")) {
            bindViews();
            setupAdapter();
            // Comes after setupAdapter because it starts the first refresh at once, and its
            // results reach the adapter.
            setupRefresh();
            setupItemClick();
            // A return of 0 means offline. The load then falls back to the local card store.
            if (NetworkUtils.getNetworkType(context) == 0) {
                Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login check uses MyApplication.userId, not the isVistor preference, so a list that
        // was set up can still show the not-logged-in toast when userId is 0.
        if (MyApplication.userId != 0) {
            if (NetworkUtils.getNetworkType(context) == 0) {
                Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(context, "您还未登录！", Toast.LENGTH_SHORT).show();
        }
    }

    // Runs first in initialize because setupAdapter and setupItemClick need listView and
    // setupRefresh needs refreshView.
    private void bindViews() {
        this.cardStore = new NetworkCardDao();
        this.refreshView = ((PullToRefreshScrollView) this.rootView
                .findViewById(R.id.mycard_listview));
        this.scrollView = ((ScrollView) this.refreshView.getRefreshableView());
        View v = LayoutInflater.from(context).inflate(
                R.layout.fragment_mynetworkcards_scrollview, null);
        this.scrollView.addView(v);
        // Looked up only after the inflated scroll content is attached, so a list inside that
        // layout is reachable from rootView.
        this.listView = ((MyListView) this.rootView
                .findViewById(R.id.mynetworkcard_listview));
    }

    private void setupAdapter() {
        // The adapter keeps this cards list, so changes made in place show once refreshRunnable
        // notifies it. The argument is 2 here, where AllCardsFragment passes 1.
        this.adapter = new ManageCardAdapter(this.context, this.cards, 2);
        this.listView.setAdapter(this.adapter);
    }

    private void setupItemClick() {
        this.listView.setOnItemClickListener(new CardHolderItemClickListener(this));
    }

    // clearFirst travels to the callback. true clears cards before the response is added.
    final void loadCards(boolean clearFirst, String requestUrl) {

        // Writes each request URL to standard output before sending.
        System.out.println("ip============================" + requestUrl);
        new HttpRequester(this.context, requestUrl, false, this.requestQueue)
                .setCallback(new CardHolderListCallback(this, clearFirst));
    }

    private void setupRefresh() {
        // A pull-up at the bottom asks for the next page. Automatic loading on scroll is off.
        this.refreshView.setPullLoadEnabled(true);
        this.refreshView.setScrollLoadEnabled(false);
        this.refreshView
                .setOnRefreshListener(new CardHolderRefreshListener(this));

        updateRefreshTime();
        // Starts the first load after a 500 ms delay instead of waiting for the user to pull.
        this.refreshView.doPullRefreshing(true, 500L);
    }

    // Called after each finished load, so the header shows when the list last changed.
    final void updateRefreshTime() {
        String formattedTime = formatTime(System.currentTimeMillis());
        this.refreshView.setLastUpdatedLabel(formattedTime);
    }

    // Returns "" for 0. Otherwise "MM-dd HH:mm", e.g. 5 March 14:07 gives "03-05 14:07".
    private String formatTime(long timeMillis) {
        return 0L == timeMillis ? "" : this.dateFormat.format(new Date(
                timeMillis));
    }
}
