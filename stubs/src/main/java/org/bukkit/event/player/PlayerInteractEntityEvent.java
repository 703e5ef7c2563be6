// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerInteractEntityEvent): only the members the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/**
 * Not Cancellable here, unlike Bukkit's event, and it carries no hand.
 */
public class PlayerInteractEntityEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();
    private final Entity clickedEntity;

    public PlayerInteractEntityEvent(Player player, Entity clickedEntity) {
        super(player);
        this.clickedEntity = clickedEntity;
    }

    public Entity getRightClicked() {
        return clickedEntity;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
