package com.renranex.mcpay;

// Holds hidden strings: the string is hidden and not decoded here.
public final class StringResourcesC {

	private StringResourcesC() {
	}

	public static String decodeString(String s) {
		return s;
	}

	public static String lookup(String s) {
		return s;
	}
}
