// Stand-in for the Bukkit API (org.bukkit.Chunk): only the members the plug-in calls.
package org.bukkit;

import org.bukkit.entity.Entity;

public interface Chunk {
    Entity[] getEntities();
}
