package com.renranex.mcpay;

// Holds hidden strings: the string is hidden and not decoded here.
public final class MessageStrings {

	private MessageStrings() {
	}

	public static String decodeString(String s) {
		return s;
	}

	public static String decrypt(String s) {
		return s;
	}
}
