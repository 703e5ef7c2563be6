/*
 * Keeps menu items in place by watching inventory clicks and drags. For inventories held by a
 * MenuInventoryHolder, every click and drag is cancelled, the view is closed and reopened on
 * servers at or below a version threshold, and clicks that land in the menu go to the holder's
 * handleClick with the raw slot. For other inventories, an event is cancelled only when it would
 * move an item that ItemMarkerUtil reports as tagged.
 */
package com.renranex.mcpay;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public final class InventoryListener implements Listener {
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Inventory inventory = event.getInventory();
        InventoryHolder holder = inventory.getHolder();
        if (holder instanceof MenuInventoryHolder) {
            Player player = (Player)event.getWhoClicked();
            // Cancelling before handleClick keeps the item in its slot even if the handler throws.
            event.setCancelled(true);  // 始终取消原始点击以保护 GUI 物品
            
            // 服务器版本不高于指定版本时，关闭并重新打开菜单
            if (StringUtils.compareVersions(McPayPlugin.getServerVersion(), CacheEntry.decodeString("")) <= 0) {
                player.closeInventory();
                player.openInventory(inventory);
            }
            
            // 确定点击是否落在菜单槽位上
            boolean throughMenu = false;
            // On servers at or below the threshold, raw slots are compared with the menu size: for
            // a 27-slot menu, raw slots 0 to 26 are the menu, 27 upward are the player's own
            // inventory, and negative slots are rejected.
            if (StringUtils.compareVersions(McPayPlugin.getServerVersion(), VersionText.decodeString("")) > 0) {
                // 较新版本：点击的是菜单库存本身
                throughMenu = event.getClickedInventory() == inventory;
            } else {
                // 旧版本：原始槽索引小于菜单大小（菜单槽在 0..size-1 之前）
                throughMenu = event.getRawSlot() >= 0 && event.getRawSlot() < inventory.getSize();
            }
            
            if (throughMenu) {
                ((MenuInventoryHolder)holder).handleClick(player, event.getRawSlot());
            }
            return;  // 菜单点击已处理
        }
        
        // 阻止移动带标记的物品
        ItemStack current = event.getCurrentItem();
        // Both the item in the clicked slot and the one on the cursor are checked, so a tagged
        // item can be neither picked up nor put down.
        if (ItemMarkerUtil.hasSpecialTag(current) || ItemMarkerUtil.hasSpecialTag(event.getCursor())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        Inventory inventory = event.getInventory();
        if (inventory.getHolder() instanceof MenuInventoryHolder) {
            Player player = (Player) event.getWhoClicked();
            event.setCancelled(true);  // 始终取消拖动以保护
            // 服务器版本不高于指定版本时，关闭并重新打开菜单
            if (StringUtils.compareVersions(McPayPlugin.getServerVersion(), VersionText.decodeString("")) <= 0) {
                player.closeInventory();
                player.openInventory(inventory);
            }
            return;
        }
        // 阻止拖动带标记的物品
        if (ItemMarkerUtil.hasSpecialTag(event.getOldCursor())) { event.setCancelled(true); return; }
        // Each raw slot the drag touches is checked, and a tagged item already in any one of them
        // cancels the whole drag.
        InventoryView view = event.getView();
        for (Integer raw : event.getRawSlots()) {
            ItemStack item = view.getItem(raw);
            if (ItemMarkerUtil.hasSpecialTag(item)) { event.setCancelled(true); return; }
        }
    }
}
