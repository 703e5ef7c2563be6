package com.renranex.mcpay;

// Holds hidden strings: the string is hidden and not decoded here.
public final class ResourceStrings {

	private ResourceStrings() {
	}

	public static String decodeString(String s) {
		return s;
	}
}
