package com.renranex.mcpay;

// Holds hidden strings: the string is hidden and not decoded here.
public final class ResultKeys {

	private ResultKeys() {
	}

	public static String decodeString(String s) {
		return s;
	}
}
