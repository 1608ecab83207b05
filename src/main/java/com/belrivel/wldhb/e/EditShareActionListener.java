/*
 * Reacts to the outcome of a share on one platform. A completed share builds the share URL for the
 * logged-in user and requests it, with ShareResultListener handling the reply. An error only shows
 * a toast.
 */
package com.belrivel.wldhb.e;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.utils.HttpRequester;

import java.util.HashMap;

/**
 * 分享完成后向服务器领取共享分。
 */
class EditShareActionListener implements PlatformActionListener {

	final EditPage page;

	EditShareActionListener(EditPage page) {
		this.page = page;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// The same logged-in user id fills both arguments of shareUrl.
		String url = UrlBuilder.shareUrl(MyApplication.userId, MyApplication.userId);
		// A new Volley request queue is created for each completed share.
		new HttpRequester(page.context, url, false, Volley.newRequestQueue(page.context)).setCallback(new ShareResultListener(page));
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Toast.makeText(page.context, "分享失败", Toast.LENGTH_SHORT).show();
	}
}
