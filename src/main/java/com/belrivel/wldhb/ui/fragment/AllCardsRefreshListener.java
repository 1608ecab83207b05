/*
 * Turns the two pull gestures on the card list into loads. A pull-down goes back to page 1 in
 * replace mode and posts loadTask. A pull-up moves to the next page and either posts loadTask in
 * append mode or, once past totalPages, shows the last-page toast and stops the indicators itself.
 */
package com.belrivel.wldhb.ui.fragment;

import android.widget.ScrollView;
import android.widget.Toast;

import com.belrivel.wldhb.pullrefresh.widget.PullToRefreshBase;
import com.belrivel.wldhb.pullrefresh.widget.PullToRefreshBase.OnRefreshListener;

class AllCardsRefreshListener implements OnRefreshListener<ScrollView> {
	final AllCardsFragment fragment;
	AllCardsRefreshListener(AllCardsFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Both fields are set before posting because loadTask reads them when it runs.
		fragment.pageIndex = 1;
		fragment.refreshing = true;
		fragment.handler.post(fragment.loadTask);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Example: pageIndex 2 with totalPages 2 becomes 3, so the last-page toast shows. The
		// index is not rolled back.
		fragment.pageIndex = fragment.pageIndex+1;
		if(fragment.pageIndex<=fragment.totalPages){
			// 下一页
			fragment.refreshing = false;
			fragment.handler.post(fragment.loadTask);
		}else {
			Toast.makeText(fragment.context, "已加载至最后页！", Toast.LENGTH_SHORT)
					.show();
			// Both indicators are stopped here because no load runs on this path.
			fragment.refreshLayout.onPullDownRefreshComplete();
			fragment.refreshLayout.onPullUpRefreshComplete();
			fragment.updateRefreshTime();
		}

	}

}
