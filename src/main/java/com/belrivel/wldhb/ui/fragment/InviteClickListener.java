/*
 * Shares an invite when the user-center view is clicked. A logged-in user (non-zero
 * MyApplication.userId) sends a message built from the invite code and a card URL. Anyone else
 * gets a not-logged-in toast.
 */
package com.belrivel.wldhb.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.social.share.MessageSender;

class InviteClickListener implements OnClickListener {

	final UserCenterFragment fragment;

	InviteClickListener(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		if (MyApplication.userId != 0)
		{
			// The card URL is passed twice and is also appended in brackets to the end of the
			// second, longer text.
			MessageSender.send(fragment.context, UrlBuilder.cardShowUrl(MyApplication.userId), UrlBuilder.cardShowUrl(MyApplication.userId),
					"快来注册吧！这是我的邀请码:" + MyApplication.inviteCode + ",网络电话簿，手机上的114电话簿，百万信息任你搜！", "这是我的邀请码:" + MyApplication.inviteCode + ",快来注册吧！网络电话簿，手机上的114电话簿，百万信息任你搜！("
							+ UrlBuilder.cardShowUrl(MyApplication.userId) + ")");
		} else {
			Toast.makeText(fragment.context, "您还未登录！", Toast.LENGTH_SHORT)
					.show();
		}
	}
	
}
