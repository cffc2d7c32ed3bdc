/*
 * Stand-in for the com.kt library, which no registry serves: written from
 * this project's calls, with only the members that it calls.
 */
package com.kt.util;

public class StringUtil {
	protected StringUtil() {}

	/** @return true for null or "" */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/** @return "" for null, else the value itself */
	public static String emptyToZeroString(String value) {
		return value == null ? "" : value;
	}
}
