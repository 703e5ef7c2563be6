package com.renranex.mcpay;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Registered through PayHooks while the login plug-in is there: hands a join to McPayPlugin.onPlayerOpenAction.
 */
public final class AltListenerFactory implements Listener {
	private final McPayPlugin plugin;

	private AltListenerFactory(McPayPlugin plugin) {
		this.plugin = plugin;
	}

	public static Listener create(McPayPlugin plugin) {
		return new AltListenerFactory(plugin);
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		McPayPlugin.onPlayerOpenAction(this.plugin, event.getPlayer());
	}
}
