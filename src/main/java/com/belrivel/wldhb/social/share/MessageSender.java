/*
 * Starts sharing: initializes ShareSDK, puts the four arguments under ShareParams key names, and
 * shows a PlatformListPage with them, sending its results to DirectShareListener.
 */
package com.belrivel.wldhb.social.share;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.belrivel.wldhb.e.PlatformListPage;

import java.util.HashMap;

/**
 * 分享入口：打开平台列表页面，内容按 ShareParams 的键名传入。
 */
public class MessageSender {

	public static void send(Context context, String titleUrl, String url, String title, String text) {
		// Initialization comes first because the page reads ShareSDK's platform list when it is
		// created.
		ShareSDK.initSDK(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("titleUrl", titleUrl);
		params.put("url", url);
		params.put("title", title);
		params.put("text", text);
		PlatformListPage page = new PlatformListPage();
		page.setExtraParams(params);
		page.setResultListener(new DirectShareListener());
		page.show(context, null);
	}
}
