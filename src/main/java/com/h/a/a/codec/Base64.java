/*
 * Encodes bytes or strings to Base64 text with '=' padding, using a 64-entry alphabet table built
 * in a static initializer together with its reverse lookup. The class also reads one system
 * property at load time into propertyValue.
 */
package com.h.a.a.codec;

/**
 * Base64编码相关类
 */
public final class Base64 {
	private static final String propertyValue;

	static {
		// 属性名经异或混淆，解出后读取系统属性
		char[] key = "".toCharArray();
		int length = key.length;
		// Each char is XORed with a mask picked by its index modulo 5, so the five masks repeat
		// along the string.
		for (int i = 0; i < length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 69;
					break;
				case 1:
					mask = 4;
					break;
				case 2:
					mask = 60;
					break;
				case 3:
					mask = 54;
					break;
				default:
					mask = 1;
					break;
			}
			key[i] = (char) (mask ^ key[i]);
		}

		// System.getProperty returns null when the property is not set.
		propertyValue = System.getProperty(new String(key).intern());
	}

	// Translates a SixBit value to an ASCII value,must not call with a
	// value greater than 63;
	private static final char[] _translate_six_bit_digit_to_ASCII_digit;

	// Translates an ASCII value to a SixBit value,values of
	// -1 are not legal ASCII values
	private static final byte[] _translate_ASCII_digit_to_six_bit_digit;

	static {
		_translate_six_bit_digit_to_ASCII_digit = new char[64]; // Known size

		// Fills the alphabet in order: indexes 0-25 get 'A'-'Z', 26-51 get 'a'-'z', 52-61 get
		// '0'-'9', then 62 is '+' and 63 is '/'.
		int index = 0;
		for (int i = 65; i <= 90; i++, index++) {
			_translate_six_bit_digit_to_ASCII_digit[index] =
					(char) i;
		}
		for (int i = 97; i <= 122; i++, index++) {
			_translate_six_bit_digit_to_ASCII_digit[index] =
					(char) i;
		}
		for (int i = 48; i <= 57; i++, index++)
			_translate_six_bit_digit_to_ASCII_digit[index] =
					(char) i;
		_translate_six_bit_digit_to_ASCII_digit[index++] = '+';
		_translate_six_bit_digit_to_ASCII_digit[index++] = '/';

		_translate_ASCII_digit_to_six_bit_digit =
				new byte[128]; // Known size

		for (int i = 0; i < _translate_ASCII_digit_to_six_bit_digit.length; i++) {
			_translate_ASCII_digit_to_six_bit_digit[i] = -1;
		}
		// Inverts the alphabet, e.g. 'A' (65) maps to 0 and '/' (47) to 63; every other entry of
		// the 128 stays -1.
		for (int i = 0; i < _translate_six_bit_digit_to_ASCII_digit.length; i++) {
			_translate_ASCII_digit_to_six_bit_digit[_translate_six_bit_digit_to_ASCII_digit[i]] =
					(byte) i;
		}
	}

	/**
	 * Translates the specified String into a Base-64 encoded String.
	 */
	public static String encodeString(final String string) {
		// getBytes uses the platform default charset, so non-ASCII text can encode differently
		// across platforms.
		return new String(encode(string.getBytes()));
	}

	/**
	 * Translates the specified byte array into Base-64 encoded characters.
	 */
	public static char[] encode(final byte[]
										 bytes) {
		int bytes_len = bytes.length;

		// r_len counts the output chars that carry data, and base64_len rounds up to whole 4-char
		// groups. For 1 byte they are 2 and 4, giving two chars plus "=="; for 2 bytes, 3 and 4,
		// giving one '='; for 3 bytes both are 4, with no padding. An empty array gives an empty
		// result.
		int r_len = (bytes_len * 4 + 2) / 3;
		int base64_len = ((bytes_len + 2) / 3) * 4;

		char[] base64 = new char[base64_len];

		int base64index = 0;
		int lim = bytes_len + 0;

		for (int i = 0; i < lim; ) {
			int first = bytes[i++] & 0xff;
			// Missing bytes of the last group are read as 0; the positions they would fill are
			// replaced by '=' below.
			int second = i < lim ? (bytes[i++] & 0xff) : 0;
			int third = i < lim ? (bytes[i++] & 0xff) : 0;

			int digit0 = first >>> 2;
			int digit1 = ((first & 3) << 4) | (second >>> 4);
			int digit2 = ((second & 0xf) << 2) | (third >>> 6);
			int digit3 = third & 0x3f;

			base64[base64index++] =
					_translate_six_bit_digit_to_ASCII_digit[digit0];
			base64[base64index++] =
					_translate_six_bit_digit_to_ASCII_digit[digit1];
			base64[base64index] =
					base64index < r_len ? _translate_six_bit_digit_to_ASCII_digit[digit2] : '=';
			base64index++;
			base64[base64index] =
					base64index < r_len ? _translate_six_bit_digit_to_ASCII_digit[digit3] : '=';
			base64index++;
		}

		return base64;
	}
}
