/*
 * Static format checks for form input. Each check returns true only when the whole text matches
 * its pattern, and null is always rejected. Several checks fall back on isValidMobile, so changing
 * its pattern also changes the phone, WeChat and landline checks.
 */
package com.belrivel.wldhb.app;

import android.content.Context;

import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * Format checks for what the user types: each returns true for valid input.
 */
public class InputValidator {
	static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	private static boolean matches(String regex, String text) {
		// Pattern.matches needs the whole string to match, so the patterns need no anchors; for
		// example "abc " fails the username check because of the space.
		return text != null && Pattern.matches(regex, text);
	}

	// Login name or password: letters, digits, underscore or Chinese characters
	public static boolean isValid(String text) {
		return matches("[\\w\\u4e00-\\u9fa5]+", text);
	}

	// 用户名只能含有数字、字母和汉字
	public static boolean isValidUsername(String text) {
		return matches("[a-zA-Z0-9\\u4e00-\\u9fa5]+", text);
	}

	public static boolean isValidPhone(String text) {
		return isValidMobile(text);
	}

	public static boolean isValidMobile(String text) {
		// Eleven digits: a 1, then 3 to 9, then nine more. "13812345678" passes, while
		// "12812345678" fails on its second digit.
		return matches("1[3-9]\\d{9}", text);
	}

	public static boolean isValidEmail(String text) {
		return matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", text);
	}

	// 以字母开头，长度在6~18之间，只能包含字符、数字和下划线
	public static boolean isValidPassword(String text) {
		// One letter followed by 5 to 17 word characters gives 6 to 18 in all, so "a12345" passes
		// and "123456" fails.
		return matches("[a-zA-Z]\\w{5,17}", text);
	}

	// At most 500 characters (the column's size) and no markup
	public static boolean isValidScope(String text) {
		return matches("[^<>]{1,500}", text);
	}

	// The website arrives URL-encoded, so it is decoded first
	public static boolean isValidUrl(String text) {
		String url = text;
		try {
			// A malformed escape makes decode throw; the exception is ignored and the raw text is
			// checked instead.
			url = URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
		}
		// (?i) ignores case. The scheme is optional, and the host needs dotted labels that end in
		// two or more letters, with an optional port and path.
		return matches("(?i)(https?://)?([\\w-]+\\.)+[a-z]{2,}(:\\d+)?(/\\S*)?", url);
	}

	public static boolean isValidQq(String text) {
		return matches("[1-9]\\d{4,10}", text);
	}

	// A WeChat id (a letter, then 5 to 19 letters, digits, _ or -) or the mobile number it is bound to
	public static boolean isValidWeixin(String text) {
		return matches("[a-zA-Z][\\w-]{5,19}", text) || isValidMobile(text);
	}

	// A landline with optional area code and extension, a 400/800 number, or a mobile
	public static boolean isValidTel(String text) {
		// "010-12345678-123" passes the first pattern: area code 010, eight digits starting with
		// 1, and extension 123. "400-123-4567" passes the second pattern.
		return matches("(0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,6})?", text)
				|| matches("[48]00-?\\d{3}-?\\d{4}", text) || isValidMobile(text);
	}

	// Chinese or Latin letters, with the separator dot and spaces
	public static boolean isValidName(String text) {
		return matches("[\\u4e00-\\u9fa5a-zA-Z·.\\s]{1,30}", text);
	}
}
