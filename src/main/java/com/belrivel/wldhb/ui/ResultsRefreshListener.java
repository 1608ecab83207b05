/*
 * Turns pull gestures on the results screen into page loads: pulling down restarts at page 1, and
 * pulling up asks for the next page until the server's page count is passed.
 */
package com.belrivel.wldhb.ui;

import android.widget.ScrollView;
import android.widget.Toast;

import com.belrivel.wldhb.pullrefresh.widget.PullToRefreshBase;

class ResultsRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final SearchResultCardsActivity activity;
	
	ResultsRefreshListener(SearchResultCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		activity.page = 1;
		activity.canLoadMore = true;
		activity.handler.post(activity.refreshTask);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The page advances before the check, e.g. with pageCount 3 a pull from page 3 makes it 4
		// and only shows the last-page toast.
		activity.page = activity.page + 1;
		if (activity.page <= activity.pageCount) {
			activity.canLoadMore = false;
			activity.handler.post(activity.refreshTask);
		} else {
			Toast.makeText(activity.context, "已加载至最后页！", Toast.LENGTH_SHORT).show();
			activity.refreshLayout.onPullDownRefreshComplete();
			activity.refreshLayout.onPullUpRefreshComplete();
			activity.updateRefreshTime();
		}
	}
}
