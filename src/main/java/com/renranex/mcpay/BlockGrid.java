package com.renranex.mcpay;

// Holds hidden strings: the string is hidden and not decoded here.
public final class BlockGrid {

	private BlockGrid() {
	}

	public static String decodeText(String s) {
		return s;
	}

	public static String decrypt(String s) {
		return s;
	}
}
