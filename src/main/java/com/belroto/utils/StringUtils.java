/*
 * Null-or-zero-length checks for any CharSequence, where null counts as empty.
 */
package com.belroto.utils;

public class StringUtils {
	public static boolean isEmpty(CharSequence str) {
		return null == str || str.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}
}
