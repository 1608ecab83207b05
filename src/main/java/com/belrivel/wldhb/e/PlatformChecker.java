package com.belrivel.wldhb.e;

import cn.sharesdk.framework.Platform;

/**
 * 判断平台是否直接分享：微信、朋友圈和QQ由其客户端编辑，其余平台先打开编辑页面。
 */
public class PlatformChecker {

	/**
	 * Name matching is exact and case-sensitive, so any other name, including null, gives false.
	 */
	public static boolean canShareDirectly(Platform plat) {
		String name = plat.getName();
		return "Wechat".equals(name) || "WechatMoments".equals(name) || "QQ".equals(name);
	}
}
