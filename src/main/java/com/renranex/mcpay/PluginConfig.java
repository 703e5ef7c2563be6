package com.renranex.mcpay;

/**
 * The plug-in's settings: its version, how long after a player's join deliveries wait
 * (timeout, in milliseconds) and how long the login hook's delayed check waits (delay, in seconds).
 */
public final class PluginConfig {
	public static String version = "";
	public static long timeout = 0L;
	public static long delay = 0L;

	private PluginConfig() {
	}

	public static void load(McPayPlugin plugin) {
		version = plugin.getDescription().getVersion();
	}

	public static void save() {
		McPayPlugin.instance.saveYamlConfig();
	}
}
