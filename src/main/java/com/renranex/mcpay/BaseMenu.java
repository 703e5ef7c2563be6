/*
 * Base class for chest menus. Its static button items are built once, when the class loads, and
 * shared by every menu. Subclasses implement open(); the helpers find the menu a back button
 * should return to, name an item, and pick a commodity's icon.
 */
package com.renranex.mcpay;

import com.renranex.mcpay.api.ICommodity;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Base of the chest menus (shop, order history): the shared buttons and the menu to go back to.
 */
public abstract class BaseMenu {

    /**
     * Shared ItemStack instances: a menu that changes one of these changes it for every menu.
     */
    protected static final ItemStack emptyItem = namedItem(Material.GLASS_PANE, MenuText.decodeString(""));
    protected static final ItemStack backItem = namedItem(Material.ARROW, MenuText.decodeString(""));
    protected static final ItemStack closeItem = namedItem(Material.BARRIER, MenuText.decodeString(""));
    protected static final ItemStack prevPage = namedItem(Material.ARROW, MenuText.decodeString(""));
    protected static final ItemStack nextPage = namedItem(Material.ARROW, MenuText.decodeString(""));

    /**
     * 为玩家打开菜单
     */
    public abstract void open(Player player, Object... args);

    /**
     * 玩家当前打开的菜单（返回按钮回到它），没有则为 null
     */
    protected static Inventory parentInventory(Player player) {
        // Only a top inventory whose holder is a MenuInventoryHolder counts, so a player's own
        // inventory or another plugin's chest is never taken as the parent.
        InventoryView view = player.getOpenInventory();
        if (view != null && view.getTopInventory() != null
                && view.getTopInventory().getHolder() instanceof MenuInventoryHolder) {
            return view.getTopInventory();
        }
        return null;
    }

    protected static ItemStack namedItem(Material material, String name) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * 商品图标：getIcon() 是物品名，未知时用纸
     */
    protected static ItemStack iconOf(ICommodity commodity) {
        // matchMaterial returns null for an unknown name, so for example "DIAMOND" gives a diamond
        // and an unrecognised name gives paper.
        Material material = Material.matchMaterial(commodity.getIcon());
        return new ItemStack(material != null ? material : Material.PAPER);
    }
}
