package com.renranex.mcpay;

// Base of the hidden-string holders: the string is hidden and not decoded here.
public class StringBase {

	public static String decode(String value) {
		return value;
	}

	public static String decryptString(String value) {
		return value;
	}

	public static String decryptString(String key, String value) {
		return value;
	}

	public static String decodeWithKey(String key, String value) {
		return value;
	}

	public static String decodeWith(String key, String value) {
		return value;
	}

	public static String concatStrings(String key, String value) {
		return value;
	}
}
