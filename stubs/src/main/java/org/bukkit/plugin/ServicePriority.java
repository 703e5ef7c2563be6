// Stand-in for the Bukkit API (org.bukkit.plugin.ServicePriority): only the members the plug-in calls.
package org.bukkit.plugin;

public enum ServicePriority {
    Normal
}
