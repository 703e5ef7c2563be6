// Stand-in for PlayerPoints' plug-in class (org.black_ixx.playerpoints.PlayerPoints): only the members the plug-in calls.
package org.black_ixx.playerpoints;

import org.bukkit.plugin.java.JavaPlugin;

public class PlayerPoints extends JavaPlugin {
    private final PlayerPointsAPI api = new PlayerPointsAPI();

    public PlayerPointsAPI getAPI() {
        return api;
    }
}
