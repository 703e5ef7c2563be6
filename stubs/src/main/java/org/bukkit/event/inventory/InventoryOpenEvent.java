// Stand-in for the Bukkit API (org.bukkit.event.inventory.InventoryOpenEvent): only the members the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;

/**
 * Unlike Bukkit's event, this one is not Cancellable, so it has no setCancelled.
 */
public class InventoryOpenEvent extends InventoryEvent {
    private static final HandlerList handlers = new HandlerList();

    public InventoryOpenEvent(InventoryView view) {
        super(view);
    }

    public HumanEntity getPlayer() {
        return getView().getPlayer();
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
