package com.belrivel.wldhb.ui;

import android.view.View;
import android.widget.Toast;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.UrlBuilder;

/**
 * 点击事件监听：已登录时发送名片请求，否则提示未登录
 * 
 */
class VoteClickListener implements View.OnClickListener {
	final NetworkCardDetailsActivity activity;
	
	VoteClickListener(NetworkCardDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A userId of 0 means not logged in. Any other value sends the add-card request for
		// this card and the current user.
		if (MyApplication.userId != 0) {
			activity.requestCardInfo(UrlBuilder.addCardUrl(MyApplication.userId, activity.cardId));
		} else {
			Toast.makeText(activity.context, "您还未登录！", Toast.LENGTH_SHORT).show();
		}
	}
}
