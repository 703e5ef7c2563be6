package com.renranex.mcpay;

/**
 * The login request's callback: the answer marks the client ready, then goes to the caller's callback.
 */
public final class ResponseCallback extends RequestContext {
	private final RequestContext context;

	public ResponseCallback(PayClient client, RequestContext context) {
		this.context = context;
	}

	@Override
	public void handle(FutureValue response) {
		PayClient.getReady().set(true);
		this.context.handle(response);
	}

	@Override
	public void handleError(FutureValue response, Exception error) {
		this.context.handleError(response, error);
	}
}
