// Stand-in for the Bukkit API (org.bukkit.map.MapCanvas): only the members the plug-in calls.
package org.bukkit.map;

import java.awt.Image;

public interface MapCanvas {
    MapView getMapView();

    void drawImage(int x, int y, Image image);

    void setPixel(int x, int y, byte color);

    byte getPixel(int x, int y);
}
