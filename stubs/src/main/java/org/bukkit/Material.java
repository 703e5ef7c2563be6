// Stand-in for the Bukkit API (org.bukkit.Material): only the members the plug-in calls.
package org.bukkit;

public enum Material {
    AIR, ANVIL, ARROW, BARRIER, BOOK, EMERALD, GLASS_PANE, PAPER, REDSTONE, FILLED_MAP;

    public static Material matchMaterial(String name) {
        String key = name.toUpperCase(java.util.Locale.ROOT).replaceAll("\\s+", "_").replaceAll("\\W", "");
        for (Material material : values()) {
            if (material.name().equals(key)) {
                return material;
            }
        }
        return null;
    }
}
