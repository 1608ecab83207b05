/*
 * Hook for changing one platform's share parameters before sharing.
 */
package com.belrivel.wldhb.e;

import cn.sharesdk.framework.Platform;

public interface PlatformParamsCustomizer {
	/** 自定义具体社交平台的分享参数 */
	void customizeShareParams(Platform entry, Platform.ShareParams shareParams);
}
