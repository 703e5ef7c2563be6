package com.renranex.mcpay;

// Holds hidden strings: the string is hidden and not decoded here.
public final class Messages {

	private Messages() {
	}

	public static String decodeString(String s) {
		return s;
	}
}
