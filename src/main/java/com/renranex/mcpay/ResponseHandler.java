package com.renranex.mcpay;

/**
 * The connection's listener: a failure is logged (the client then retries), an opened session
 * logs in with the configured account.
 */
public final class ResponseHandler extends ErrorHandler {
	private final AppContext context;

	public ResponseHandler(AppContext context) {
		this.context = context;
	}

	@Override
	public void onError(Throwable error, FutureValue response) {
		LogUtil.enqueueLog(CommandText.decodeString("") + response.statusCode() + CommandText.decodeString("") + error);
	}

	@Override
	public void onComplete() {
		ConfigReader account = this.context.getConfig().getConfig();
		PayClient.getInstance().login(account.getParsedValue(), account.getText(), PluginConfig.version,
			McPayPlugin.getServerVersion(), new PayJob(this.context, true));
	}
}
