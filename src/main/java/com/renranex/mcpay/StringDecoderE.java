package com.renranex.mcpay;

// Holds hidden strings: the string is hidden and not decoded here.
public final class StringDecoderE {

	private StringDecoderE() {
	}

	public static String decryptString(String s) {
		return s;
	}
}
