/*
 * A Runnable that keeps one inventory and, when run, hands it to InventoryUtils.restoreIfTagged;
 * the private constructor leaves create as the only way to build one.
 */
package com.renranex.mcpay;

import org.bukkit.inventory.Inventory;

public final class TaggedItemScanTask implements Runnable {

    private TaggedItemScanTask(final Inventory inventory) {
        this.inventory = inventory;
    }

    public static Runnable create(final Inventory inventory) {
        return new TaggedItemScanTask(inventory);
    }

    @Override
    public void run() {
        InventoryUtils.restoreIfTagged(inventory);
    }

    private final Inventory inventory;
}
