package com.renranex.mcpay;

/**
 * A reply body that can't be read as JSON.
 */
public final class CryptoException extends RuntimeException {

	public CryptoException(Throwable cause) {
		super(cause);
	}
}
