package com.renranex.mcpay;

// Holds hidden strings: the string is hidden and not decoded here.
public final class NameTexts {

	private NameTexts() {
	}

	public static String decryptString(String s) {
		return s;
	}
}
