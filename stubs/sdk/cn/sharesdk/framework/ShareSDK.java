// Stand-in for the ShareSDK entry point: a fixed list of platforms, each sharing through an
// Android intent (see Platform). initSDK must come before the platforms are asked for.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {
	private static Platform[] platforms = new Platform[0];

	public static void initSDK(Context context) {
		Context app = context.getApplicationContext();
		platforms = new Platform[] { new Platform(app, "Wechat", "com.tencent.mm"),
				new Platform(app, "WechatMoments", "com.tencent.mm"),
				new Platform(app, "QQ", "com.tencent.mobileqq"),
				new Platform(app, "SinaWeibo", "com.sina.weibo"),
				new Platform(app, "ShortMessage", null) };
	}

	public static Platform[] getPlatformList() {
		return platforms.clone();
	}

	// null for a name that is not in the list
	public static Platform getPlatform(String name) {
		for (Platform platform : platforms) {
			if (platform.getName().equals(name)) {
				return platform;
			}
		}
		return null;
	}

	// No statistics are sent: the event goes to the log.
	public static void logDemoEvent(int event, Object data) {
		Log.d("ShareSDK", "event " + event + " " + data);
	}
}
