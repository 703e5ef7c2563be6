// Stand-in for the Bukkit API (org.bukkit.inventory.meta.MapMeta): only the members the plug-in calls.
package org.bukkit.inventory.meta;

public interface MapMeta extends ItemMeta {
    int getMapId();

    void setMapId(int id);

    MapMeta clone();
}
