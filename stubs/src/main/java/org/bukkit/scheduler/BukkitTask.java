// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitTask): only the members the plug-in calls.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
