package com.renranex.mcpay;

import org.bukkit.entity.Player;

/**
 * AppContext's listener: opens the shop for a player chosen by an operator (SendPlayerCommand).
 */
public final class ConfigListener implements StateListener {

    public void onPlayerSelected(Player player) {
        ShopMenu.getInstance().open(player);
    }

    // The shop reads the commodity list each time it opens: nothing to set up or tear down.
    @Override
    public void onEnter(AppContext context) {
    }

    @Override
    public void onExit(AppContext context) {
    }
}
