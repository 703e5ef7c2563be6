package com.renranex.mcpay;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;

/**
 * Events that only newer servers have (McPayPlugin registers it by server version): the marked
 * payment map can't be swapped to the off hand.
 */
public final class SwapHandListener implements Listener {
    public SwapHandListener(AppContext context) {
    }

    @EventHandler
    public void onSwapHands(PlayerSwapHandItemsEvent event) {
        if (ItemMarkerUtil.hasSpecialTag(event.getMainHandItem())
                || ItemMarkerUtil.hasSpecialTag(event.getOffHandItem())) {
            event.setCancelled(true);
        }
    }
}
