package com.renranex.mcpay;

// Holds hidden strings: the string is hidden and not decoded here.
public final class LogHandler {

	private LogHandler() {
	}

	public static String decodeString(String s) {
		return s;
	}
}
