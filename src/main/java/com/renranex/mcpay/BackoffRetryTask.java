package com.renranex.mcpay;

/**
 * The state after a failed connection: the client connects again when the back-off ends.
 */
public final class BackoffRetryTask extends AbstractMenu {
	private final ApiClient client;
	private volatile boolean started;

	public BackoffRetryTask(ApiClient client, long delaySeconds) {
		this.client = client;
	}

	public static void start(BackoffRetryTask task) {
		task.started = true;
		task.client.connect();
	}

	public static boolean isStarted(BackoffRetryTask task) {
		return task.started;
	}

	// an operator's re-login: connect now
	@Override
	public void onOpen() {
		start(this);
	}

	@Override
	public void onClick() {
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onTick() {
	}
}
