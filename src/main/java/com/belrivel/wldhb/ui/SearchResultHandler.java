/*
 * Once the industry list has loaded, message 0x123 makes the industry row clickable so it opens
 * the option dialog.
 */
package com.belrivel.wldhb.ui;

import android.os.Handler;
import android.os.Message;

class SearchResultHandler extends Handler {
	final SearchActivity activity;
	
	SearchResultHandler(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0x123) {
			activity.industryLayout.setOnClickListener(new ShowOptionsDialogClickListener(this));
		}
	}
}
