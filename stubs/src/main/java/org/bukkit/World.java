// Stand-in for the Bukkit API (org.bukkit.World): only the members the plug-in calls.
package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    // The stand-in world keeps no entities: the dropped item is not kept and no Item is returned.
    default Item dropItem(Location location, ItemStack item) {
        return null;
    }
}
