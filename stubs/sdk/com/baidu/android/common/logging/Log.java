// Stand-in for the Baidu common logging class: hands on to android.util.Log.
package com.baidu.android.common.logging;

public class Log {
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
