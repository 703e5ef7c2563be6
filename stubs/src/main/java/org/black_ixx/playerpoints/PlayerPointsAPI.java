// Stand-in for PlayerPoints' API (org.black_ixx.playerpoints.PlayerPointsAPI): only the members the plug-in calls.
package org.black_ixx.playerpoints;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Points per player, kept in memory.
 */
public class PlayerPointsAPI {
    private final Map<String, Integer> points = new ConcurrentHashMap<>();

    public boolean give(String playerName, int amount) {
        points.merge(playerName, amount, Integer::sum);
        return true;
    }

    public int look(String playerName) {
        return points.getOrDefault(playerName, 0);
    }
}
