/*
 * Shows a player's pending payment orders as paged 54-slot chests. open asks the PaymentManager
 * for the player's pending result and sends a message and stops if the result is unfinished or its
 * count is negative. Otherwise buildPages copies a shared template for each page, adds navigation
 * and a page indicator, and fills rows 2 to 5 with one icon per order. The first page is then
 * opened.
 */
package com.renranex.mcpay;

import com.renranex.mcpay.api.PaymentType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class PaymentOrderMenu extends BaseMenu {

    private final String title;
    private final PaymentManager service;
    private ItemStack[] template;

    /**
     * Matches the 36 content slots 9 to 44 (four rows of nine) between the top and bottom rows.
     */
    private static final int PAGE_SIZE = 36;

    /**
     * Filler slots in the top and bottom rows; slot 8 and slot 49 are left out because every page
     * writes its own item there.
     */
    private static final int[] FIXED_SLOTS = new int[]{
            0, 1, 2, 3, 4, 5, 6, 7,
            45, 46, 47, 48, 50, 51, 52, 53
    };

    /**
     * 构造支付订单菜单并预构建模板
     */
    public PaymentOrderMenu(String title, PaymentManager service) {
        this.title = title;
        this.service = service;
        buildTemplate();
    }

    /**
     * Built once per menu; each page starts from a copy, so writes to a page never reach the
     * template.
     */
    private void buildTemplate() {
        ItemStack[] slots = new ItemStack[54];

        for (int slot : FIXED_SLOTS) {
            slots[slot] = emptyItem;
        }

        template = slots;
    }

    /**
     * 打开支付订单菜单
     */
    @Override
    public void open(Player player, Object... args) {
        PendingResult result = service.getPending(player.getName());

        // When the lookup has not finished, the player is asked to wait and notifyWhenDone is
        // called; nothing is opened this time.
        if (!result.isDone()) {
            result.notifyWhenDone();
            player.sendMessage(IoFailure.decode(""));
            return;
        }

        int count = result.getCount();

        // A negative count ends the open with a message, before any orders are read.
        if (count < 0) {
            player.sendMessage(Labels.decode(""));
            return;
        }

        List<TradeRecord> orders =
                result.getOrders();

        // buildPages always returns at least one page (see the empty case), so get(0) cannot fail
        // for lack of pages.
        Inventory inv =
                buildPages(
                        orders,
                        parentInventory(player)
                ).get(0);

        player.closeInventory();
        player.openInventory(inv);
    }

    private List<Inventory> buildPages(
            List<TradeRecord> orders,
            Inventory parent) {

        // Ceiling division: 72 orders give 2 pages, 73 give 3, and 0 give 0.
        int totalPages = orders.size() / PAGE_SIZE;
        if (orders.size() % PAGE_SIZE != 0) totalPages++;

        List<Inventory> result = new ArrayList<>(totalPages);

        for (int page = 1; page <= totalPages; page++) {

            ItemStack[] slots = Arrays.copyOf(template, template.length);

            // A page with a parent inventory gets a back button in slot 8, and one without a
            // parent gets a close button.
            if (parent != null) {
                slots[8] = backItem;
            } else {
                slots[8] = closeItem;
            }

            // These overwrite filler slots 46 and 52, so the first page has no previous button and
            // the last page has no next button.
            if (page > 1) {
                slots[46] = prevPage;
            }
            if (page < totalPages) {
                slots[52] = nextPage;
            }

            // The stack size equals the page number, so the anvil's count shows the current page.
            ItemStack pageItem = new ItemStack(Material.ANVIL);
            pageItem.setAmount(page);

            ItemMeta meta = pageItem.getItemMeta();
            meta.setDisplayName(IoFailure.decode("")
                    + page + Labels.decode("")
                    + totalPages);
            pageItem.setItemMeta(meta);

            slots[49] = pageItem;

            int slotIndex = 9;

            // Page 2 of 73 orders covers indexes 36 to 71. The last page stops at orders.size(),
            // so its leftover slots keep the template contents.
            int start = (page - 1) * PAGE_SIZE;
            int end = Math.min(
                    start + PAGE_SIZE,
                    orders.size()
            );

            for (int i = start; i < end; i++) {

                TradeRecord order = orders.get(i);

                ItemStack item =
                        iconOf(order.getCommodity());

                ItemMeta orderMeta = item.getItemMeta();
                orderMeta.setDisplayName(
                        IoFailure.decode("")
                                + order.getCommodity().getName()
                );

                List<String> lore =
                        new ArrayList<>();
                PaymentType paymentType = order.getPayment();


                lore.add(Labels.decode("")
                        + paymentType.getDisplay());

                lore.add(IoFailure.decode("")
                        + order.getOrderId());

                // A new SimpleDateFormat is created for each order from a decoded pattern and
                // formats the order's creation time.
                lore.add(Labels.decode("")
                        + new SimpleDateFormat(
                        IoFailure.decode("")
                ).format(order.getCreateTime()));

                lore.add(Labels.decode("")
                        + order.getPrice());

                lore.add(IoFailure.decode("")
                        + order.getStatus()
                        .getDisplay());

                orderMeta.setLore(lore);

                item.setItemMeta(orderMeta);

                slots[slotIndex++] = item;
            }

            // Each page's menu gets its zero-based index and the same result list that later pages
            // are added to.
            Inventory inv = new PagedInventoryMenu(
                    title,
                    page - 1,
                    result,
                    parent
            ).getInventory();
            inv.setContents(slots);

            result.add(inv);
        }

        // With no orders the loop never runs. A single page is then added with only the template
        // items and an anvil labelled page 1.
        if (result.isEmpty()) {
            ItemStack pageItem = new ItemStack(Material.ANVIL);
            pageItem.setAmount(1);

            ItemMeta meta = pageItem.getItemMeta();
            meta.setDisplayName(Labels.decode(""));
            pageItem.setItemMeta(meta);

            Inventory inv = new PagedInventoryMenu(
                    title,
                    0,
                    result,
                    parent
            ).getInventory();
            ItemStack[] slots = Arrays.copyOf(template, template.length);
            slots[49] = pageItem;
            inv.setContents(slots);
            result.add(inv);
        }

        return result;
    }

}
