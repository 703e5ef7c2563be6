package com.renranex.mcpay;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Registered through PayHooks while the login plug-in is there: hands a join to McPayPlugin.onHookJoinDelayed.
 */
public final class DelayedHookJoinListener implements Listener {
	private final McPayPlugin plugin;

	private DelayedHookJoinListener(McPayPlugin plugin) {
		this.plugin = plugin;
	}

	public static Listener create(McPayPlugin plugin) {
		return new DelayedHookJoinListener(plugin);
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		McPayPlugin.onHookJoinDelayed(this.plugin, event.getPlayer());
	}
}
