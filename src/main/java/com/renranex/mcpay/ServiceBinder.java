package com.renranex.mcpay;

/**
 * Binds the services to the payment platform: starts the platform client.
 */
public final class ServiceBinder {

	private ServiceBinder() {
	}

	public static void bind(AppContext services) {
		PayClient.initialize(services);
	}
}
