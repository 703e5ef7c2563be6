/*
 * Looks up the PlayerPoints API once, in the static initializer that runs when the class is first
 * used, so a plugin enabled or disabled later is not seen.
 */
package com.renranex.mcpay;

import org.black_ixx.playerpoints.PlayerPoints;
import org.black_ixx.playerpoints.PlayerPointsAPI;
import org.bukkit.Bukkit;

public final class PlayerPointsHook {
    private static PlayerPointsAPI api = null;
    private static boolean available = false;

    static {
        if (Bukkit.getPluginManager().isPluginEnabled(PluginNames.decodeString(""))) {
            available = true;
            PlayerPoints plugin = (PlayerPoints) Bukkit.getPluginManager().getPlugin(PluginNames.decodeString(""));
            // available can be true while getApi returns null, when the lookup finds no plugin.
            if (plugin != null) {
                api = plugin.getAPI();
            }
        } else {
            available = false;
        }
    }

    public static boolean isAvailable() {
        return available;
    }

    public static PlayerPointsAPI getApi() {
        return api;
    }
}
