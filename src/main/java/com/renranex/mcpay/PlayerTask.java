package com.renranex.mcpay;

import org.bukkit.entity.Player;

/**
 * The login hook's task: marks the player as come through the login plug-in.
 */
public final class PlayerTask implements Runnable {
	private final Player player;

	private PlayerTask(McPayPlugin plugin, Player player) {
		this.player = player;
	}

	public static Runnable create(McPayPlugin plugin, Player player) {
		return new PlayerTask(plugin, player);
	}

	@Override
	public void run() {
		PayHooks.markPassed(this.player);
	}
}
