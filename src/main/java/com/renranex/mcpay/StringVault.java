package com.renranex.mcpay;

// Holds hidden strings: the string is hidden and not decoded here.
public final class StringVault {

	private StringVault() {
	}

	public static String decode(String s) {
		return s;
	}

	public static String decodeString(String s) {
		return s;
	}
}
