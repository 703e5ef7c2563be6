package com.renranex.mcpay;

/**
 * A request that ended without its reply (expired, closed or refused); also holds hidden strings,
 * which are not decoded here.
 */
public final class ErrorResponse extends Exception {

	public ErrorResponse(String message) {
		super(message);
	}

	public static String decodeString(String s) {
		return s;
	}
}
