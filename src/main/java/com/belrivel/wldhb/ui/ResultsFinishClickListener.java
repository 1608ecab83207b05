/*
 * Closes the search results screen when its view is clicked, returning to the screen beneath.
 */
package com.belrivel.wldhb.ui;

import android.view.View;

/**
 * 点击后关闭当前页面
 * 
 */
class ResultsFinishClickListener implements View.OnClickListener {
	final SearchResultCardsActivity activity;
	
	ResultsFinishClickListener(SearchResultCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
