package com.renranex.mcpay;

// Holds hidden strings: the string is hidden and not decoded here.
public final class StringDecoderC {

	private StringDecoderC() {
	}

	public static String decryptString(String s) {
		return s;
	}
}
