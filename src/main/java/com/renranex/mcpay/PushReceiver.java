package com.renranex.mcpay;

import java.util.Map;

/**
 * Receives the platform's pushes: a paid order becomes a notice for the order manager.
 */
public final class PushReceiver {
	private final AppContext context;

	public PushReceiver(AppContext context) {
		this.context = context;
	}

	public void receive(String message) {
		JsonBuffer body = JsonBuffer.parse(message);
		JsonBuffer items = body.getObject(JsonKeys.decodeString(""));
		Map map = items == null ? new java.util.HashMap() : items.asMap();
		this.context.getWorker().handleNotice(new PaymentEntry(TradeParser.parse(body), map));
	}
}
