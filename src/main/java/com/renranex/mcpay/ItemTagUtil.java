package com.renranex.mcpay;

import org.bukkit.inventory.ItemStack;

/**
 * Copies item stacks before {@link ItemMarkerUtil} tags them.
 */
public final class ItemTagUtil {

    public static ItemStack copyItem(final ItemStack item) {
        return item.clone();
    }
}
