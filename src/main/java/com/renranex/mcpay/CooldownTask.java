package com.renranex.mcpay;

/**
 * The state after the platform answered the login without letting the plug-in in: commands wait.
 */
public final class CooldownTask extends AbstractMenu {

	// an operator's re-login: log in again over the open session
	@Override
	public void onOpen() {
		OpenNotifyTask.create(ApiClient.errorHandler(PayClient.apiClient)).run();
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
