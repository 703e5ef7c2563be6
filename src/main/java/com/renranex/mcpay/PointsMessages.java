package com.renranex.mcpay;

// Holds hidden strings: the string is hidden and not decoded here.
public final class PointsMessages {

	private PointsMessages() {
	}

	public static String decodeString(String s) {
		return s;
	}
}
