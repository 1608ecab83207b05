/*
 * Upload helpers: counting 512 KB chunks of a file, Base64-encoding a map as JSON, and signing a
 * map from its sorted keys and values plus a key.
 */
package com.h.a.a.codec;

import cn.jpush.im.android.utils.k;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

public final class UploadUtils {
	/**
	 * 片大小512K
	 */
	public static int countChunks(File sourceFile) {
		// 524288 is 512 × 1024. A 1,200,000-byte file has 2 full chunks plus 151,424 bytes left
		// over, so it gives 3 chunks; an empty file gives 0.
		int remainder = (int) (sourceFile.length() % 524288);
		int chunks = (int) (sourceFile.length() / 524288);
		boolean hasRemainder = remainder == 0 ? false : true;

		return hasRemainder ? ++chunks : chunks;
	}

	public static String encodeJson(final Map params) {
		return Base64.encodeString(new JSONObject(params).toString());
	}

	public static String signParams(final Map params, final String sign_key) {
		// Keys are sorted by natural order, so they must be mutually comparable. {b=2, a=1} with
		// key "k" yields "a1b2k", which is then passed to k.a and the result lowercased.
		Object[] keys = params.keySet().toArray();

		Arrays.sort(keys);

		StringBuffer paramsStr = new StringBuffer("");

		for (Object key : keys) {
				paramsStr.append(key).append(params.get(key));
		}
		paramsStr.append(sign_key);
		return k.a(paramsStr.toString().getBytes()).toLowerCase();
	}

	public UploadUtils() {
	}
}
