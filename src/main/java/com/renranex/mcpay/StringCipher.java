package com.renranex.mcpay;

// Holds hidden strings: the string is hidden and not decoded here.
public final class StringCipher {

	private StringCipher() {
	}

	public static String decodeString(String s) {
		return s;
	}

	public static String decryptString(String s) {
		return s;
	}
}
