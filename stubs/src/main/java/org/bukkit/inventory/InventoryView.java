// Stand-in for the Bukkit API (org.bukkit.inventory.InventoryView): only the members the plug-in calls.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {
    private final Inventory top;
    private final Inventory bottom;
    private final HumanEntity player;

    public InventoryView(Inventory top, Inventory bottom, HumanEntity player) {
        this.top = top;
        this.bottom = bottom;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public Inventory getInventory(int rawSlot) {
        if (rawSlot < 0) {
            return null;
        }
        // Slots past the end fall to the bottom inventory here; Bukkit throws
        // IllegalArgumentException.
        return rawSlot < top.getSize() ? top : bottom;
    }

    public ItemStack getItem(int slot) {
        Inventory inventory = getInventory(slot);
        if (inventory == null) {
            return null;
        }
        return inventory == top ? top.getItem(slot) : bottom.getItem(slot - top.getSize());
    }
}
