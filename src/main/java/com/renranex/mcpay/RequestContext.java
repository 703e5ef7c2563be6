package com.renranex.mcpay;

/**
 * The callback of a platform request: the reply goes to {@link #handle}, a failure to
 * {@link #handleError}; {@link #findEntry} reads the reply's body.
 */
public abstract class RequestContext {

	public abstract void handle(FutureValue response);

	public void handleError(FutureValue response, Exception error) {
		ErrorLog.log(error);
	}

	// the body of the reply as JSON, or null when it has none
	public JsonBuffer findEntry(FutureValue response) {
		return response == null ? null : response.getBody();
	}

	public Object self() {
		return this;
	}
}
