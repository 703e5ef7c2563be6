package com.renranex.mcpay;

// Holds hidden strings: the string is hidden and not decoded here.
public final class ProxyMessages {

	private ProxyMessages() {
	}

	public static String decryptString(String s) {
		return s;
	}
}
