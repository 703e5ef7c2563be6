package com.renranex.mcpay;

// Holds hidden strings: the string is hidden and not decoded here.
public final class ErrorTexts {

	private ErrorTexts() {
	}

	public static String decryptString(String s) {
		return s;
	}
}
