package com.renranex.mcpay;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * The optional plug-in that a hidden name stands for: whether the server has it, and the
 * plug-in itself once it is enabled.
 */
public final class ServerFeatures {

	private ServerFeatures() {
	}

	public static boolean isSupported() {
		return Bukkit.getPluginManager().getPlugin(PluginNames.decodeString("")) != null;
	}

	public static Plugin getHandler() {
		Plugin plugin = Bukkit.getPluginManager().getPlugin(PluginNames.decodeString(""));
		return plugin != null && plugin.isEnabled() ? plugin : null;
	}
}
