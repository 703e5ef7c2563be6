package com.renranex.mcpay;

import org.bukkit.entity.Player;

/**
 * The login hook's task: looks again for the player's waiting deliveries.
 */
public final class DelayedTask implements Runnable {
	private final McPayPlugin plugin;
	private final Player player;

	private DelayedTask(McPayPlugin plugin, Player player) {
		this.plugin = plugin;
		this.player = player;
	}

	public static Runnable create(McPayPlugin plugin, Player player) {
		return new DelayedTask(plugin, player);
	}

	@Override
	public void run() {
		PaymentManager.checkPlayer(this.plugin.getServices().getWorker(), this.player);
	}
}
