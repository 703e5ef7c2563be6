package com.renranex.mcpay;

// Holds hidden strings: the string is hidden and not decoded here.
public final class StringLookup {

	private StringLookup() {
	}

	public static String lookup(String s) {
		return s;
	}
}
