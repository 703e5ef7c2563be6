package com.renranex.mcpay;

/**
 * Tells whether the start-up notice is due: the server's version didn't match the known pattern.
 */
public final class StartupNotice {

	private StartupNotice() {
	}

	public static boolean shouldShow() {
		return McPayPlugin.getServerVersion().isEmpty();
	}
}
