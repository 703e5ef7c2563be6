/*
 * Runnable wrapper that, when run, removes each tagged item from the inventory captured at
 * creation, so the cleanup can be handed to a scheduler as a plain task.
 */
package com.renranex.mcpay;

import org.bukkit.inventory.Inventory;

public final class InventoryRestoreTask implements Runnable {

    private InventoryRestoreTask(final Inventory inventory) {
        this.inventory = inventory;
    }

    public static Runnable create(final Inventory inventory) {
        return new InventoryRestoreTask(inventory);
    }

    @Override
    public void run() {
        InventoryUtils.removeTaggedItems(inventory);
    }

    private final Inventory inventory;
}
