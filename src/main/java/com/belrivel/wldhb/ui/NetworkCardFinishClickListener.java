/*
 * Closes the card details screen when its view is clicked, returning to the screen that started
 * it.
 */
package com.belrivel.wldhb.ui;

import android.view.View;

/**
 * 点击后关闭当前页面
 * 
 */
class NetworkCardFinishClickListener implements View.OnClickListener {
	final NetworkCardDetailsActivity activity;
	
	NetworkCardFinishClickListener(NetworkCardDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
