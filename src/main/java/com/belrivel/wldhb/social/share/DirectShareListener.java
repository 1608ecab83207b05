/*
 * Takes the edit result as a map from each platform to its share content and shares every entry;
 * keys must be Platform and values HashMap, otherwise the casts throw.
 */
package com.belrivel.wldhb.social.share;

import cn.sharesdk.framework.Platform;

import com.belrivel.wldhb.e.EditResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 直接分享的平台不经编辑页面，由这里交给平台分享。
 */
class DirectShareListener implements EditResultListener {

	@Override
	public void onEditResult(HashMap editRes) {
		for (Object entry : editRes.entrySet()) {
			Map.Entry e = (Map.Entry) entry;
			((Platform) e.getKey()).share(new Platform.ShareParams((HashMap<String, Object>) e.getValue()));
		}
	}
}
