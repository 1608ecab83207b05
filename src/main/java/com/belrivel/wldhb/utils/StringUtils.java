/*
 * Blank check: trim drops surrounding spaces and control characters, so "  " counts as empty but "
 * a " does not.
 */
package com.belrivel.wldhb.utils;

/**
 * String helpers.
 */
public class StringUtils {
	// True for null or blank text
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}
}
