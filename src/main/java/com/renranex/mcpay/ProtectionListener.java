/*
 * Each handler either forwards the event to a static McPayPlugin action or to the context's
 * worker, or removes marked items. Drops of a marked item are cancelled outright, while item
 * frames and freshly loaded chunks are checked one tick later by scheduled tasks that end in
 * clearItemFrame.
 */
package com.renranex.mcpay;

import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.ChunkLoadEvent;

/**
 * Keeps the marked payment map in its player's inventory, and hands join, quit and death to the
 * plug-in and the order manager.
 */
public final class ProtectionListener implements Listener {
    private final AppContext context;

    public ProtectionListener(AppContext context) {
        this.context = context;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // A join also runs the inventory-open action, so the same check happens before any
        // inventory is opened.
        McPayPlugin.onPlayerJoinAction(context.getEnvironment(), player);
        McPayPlugin.onInventoryOpenAction(context.getEnvironment(), player);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // The worker's task for the player is cancelled before the plugin's quit action runs.
        context.getWorker().cancelTask(player);
        McPayPlugin.onPlayerQuitAction(context.getEnvironment(), player);
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        context.getWorker().handleDeath(event.getEntity(), event);
    }

    @EventHandler
    public void onInventoryOpen(InventoryOpenEvent event) {
        // Only players are handled; any other holder of an inventory is skipped.
        if (event.getPlayer() instanceof Player) {
            McPayPlugin.onInventoryOpenAction(context.getEnvironment(), (Player) event.getPlayer());
        }
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent event) {
        // Cancelling the drop keeps the marked item in the inventory.
        if (ItemMarkerUtil.hasSpecialTag(event.getItemDrop().getItemStack())) {
            event.setCancelled(true);
        }
    }

    // A map put into an item frame is taken out again on the next tick.
    @EventHandler
    public void onInteractEntity(PlayerInteractEntityEvent event) {
        if (event.getRightClicked() instanceof ItemFrame) {
            TaskScheduler.runLater(ItemFrameTask.create((ItemFrame) event.getRightClicked()), 1L);
        }
    }

    @EventHandler
    public void onChunkLoad(ChunkLoadEvent event) {
        // The chunk's entities are captured as a list at load time and cleared on the next tick.
        TaskScheduler.runLater(ListClearTask.create(Arrays.asList(event.getChunk().getEntities())), 1L);
    }

    public static void clearItemFrame(ItemFrame frame) {
        if (ItemMarkerUtil.hasSpecialTag(frame.getItem())) {
            // Only a frame holding a marked item is emptied; other frames keep their item.
            frame.setItem(null);
        }
    }

    public static void clearItemFrames(List entities) {
        // The raw list may hold any entity; only item frames are checked.
        for (Object entity : entities) {
            if (entity instanceof ItemFrame) {
                clearItemFrame((ItemFrame) entity);
            }
        }
    }
}
