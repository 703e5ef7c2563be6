package com.renranex.mcpay;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Registered through PayHooks while the login plug-in is there: hands a join to McPayPlugin.onHookJoin.
 */
public final class HookJoinListener implements Listener {
	private final McPayPlugin plugin;

	private HookJoinListener(McPayPlugin plugin) {
		this.plugin = plugin;
	}

	public static Listener create(McPayPlugin plugin) {
		return new HookJoinListener(plugin);
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		McPayPlugin.onHookJoin(this.plugin, event.getPlayer());
	}
}
