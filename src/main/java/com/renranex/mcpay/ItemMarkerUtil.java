package com.renranex.mcpay;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Marks the plug-in's own payment maps with a lore line made of colour codes only, so they
 * can be told from any other item on every server version.
 */
public final class ItemMarkerUtil {

    private static final String MARKER = ChatColor.RESET.toString() + ChatColor.MAGIC + ChatColor.RESET;

    public static boolean hasSpecialTag(final ItemStack item) {
        if (isEmpty(item) || !item.hasItemMeta()) {
            return false;
        }
        final ItemMeta meta = item.getItemMeta();
        return meta.hasLore() && meta.getLore().contains(MARKER);
    }

    public static void addSpecialTag(final ItemStack item) {
        final ItemMeta meta = item.getItemMeta();
        final List<String> lore = meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
        lore.add(MARKER);
        meta.setLore(lore);
        item.setItemMeta(meta);
    }

    public static boolean isEmpty(final ItemStack item) {
        return item == null || item.getType() == Material.AIR || item.getAmount() <= 0;
    }
}
