package com.renranex.mcpay;

// Holds hidden strings: the string is hidden and not decoded here.
public final class PromptStrings {

	private PromptStrings() {
	}

	public static String decrypt(String s) {
		return s;
	}
}
