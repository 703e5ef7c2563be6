package com.renranex.mcpay;

/**
 * A callback for a request whose answer nobody reads.
 */
public final class NoopCallback extends RequestContext {

	@Override
	public void handle(FutureValue response) {
	}
}
