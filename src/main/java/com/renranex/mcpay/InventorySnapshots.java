package com.renranex.mcpay;

import org.bukkit.inventory.Inventory;

public final class InventorySnapshots implements Runnable {

    private InventorySnapshots(final Inventory inventory) {
        this.inventory = inventory;
    }

    public static Runnable create(final Inventory inventory) {
        return new InventorySnapshots(inventory);
    }

    @Override
    public void run() {
        InventoryUtils.syncIfNotEmpty(inventory);
    }

    private final Inventory inventory;
}
