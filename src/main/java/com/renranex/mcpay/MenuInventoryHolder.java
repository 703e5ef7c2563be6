package com.renranex.mcpay;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public abstract class MenuInventoryHolder implements InventoryHolder {
    public final Inventory inventory;

    public MenuInventoryHolder(int size, String title) {
        this.inventory = Bukkit.createInventory(this, size, truncateTitle(title));
    }

    // Titles are cut to 32 bytes when the server version is below the configured one.
    private String truncateTitle(String title) {
        String version = McPayPlugin.getServerVersion();
        if (StringUtils.compareVersions(version, VersionStrings.decodeString("")) < 0) {
            return StringUtils.truncateBytes(title, 32);
        }
        return title;
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    // InventoryListener hands over a click in this menu with its raw slot.
    public abstract void handleClick(Player player, int slot);
}
