package com.renranex.mcpay;

import org.bukkit.entity.Player;
import org.bukkit.map.MapView;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Sends the payment map to its player again and again, for servers that don't send it by themselves.
 */
public final class MapRefreshTask extends BukkitRunnable {

    private final Player player;

    private final MapView view;

    public MapRefreshTask(final PaymentMapDisplay task, final Player player, final MapView view) {
        this.player = player;
        this.view = view;
    }

    @Override
    public void run() {
        player.sendMap(view);
    }
}
