package com.renranex.mcpay;

// Base of a hidden-string holder: the string is hidden and not decoded here.
public class StringSupport {

	public static String join(String key, String value) {
		return value;
	}
}
