package com.renranex.mcpay;

// Holds hidden strings: the string is hidden and not decoded here.
public final class AccessorText {

	private AccessorText() {
	}

	public static String decode(String s) {
		return s;
	}
}
