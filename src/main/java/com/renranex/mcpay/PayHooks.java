package com.renranex.mcpay;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * Hook into the login plug-in that a hidden name stands for: while it is enabled, deliveries
 * wait until the player has come through it (its listeners mark the player).
 */
public final class PayHooks {
	private static final Set<String> passed = ConcurrentHashMap.newKeySet();

	private PayHooks() {
	}

	public static boolean isPresent() {
		return Bukkit.getPluginManager().getPlugin(PluginNames.decodeString("")) != null;
	}

	public static boolean isReady() {
		return Bukkit.getPluginManager().isPluginEnabled(PluginNames.decodeString(""));
	}

	public static boolean hasPassed(Player player) {
		return passed.contains(player.getName());
	}

	public static void markPassed(Player player) {
		passed.add(player.getName());
	}

	public static void registerListeners(McPayPlugin plugin, Listener listener) {
		Bukkit.getPluginManager().registerEvents(listener, plugin);
	}
}
