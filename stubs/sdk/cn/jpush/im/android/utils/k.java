// Stand-in for a JPush IM utility class: k.a(bytes) is the MD5 digest as lower-case hex.
package cn.jpush.im.android.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class k {
	public static String a(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
