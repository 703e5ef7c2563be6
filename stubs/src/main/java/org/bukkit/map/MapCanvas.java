// Stand-in for the Bukkit API (org.bukkit.map.MapCanvas): only the members the plug-in calls.
package org.bukkit.map;

import java.awt.Image;

public interface MapCanvas {
    void drawImage(int x, int y, Image image);
}
