/*
 * Closes the search screen when its view is clicked, going back to the screen that opened it.
 */
package com.belrivel.wldhb.ui;

import android.view.View;

/**
 * 点击后关闭当前页面
 * 
 */
class SearchFinishClickListener implements View.OnClickListener {
	final SearchActivity activity;
	
	SearchFinishClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
