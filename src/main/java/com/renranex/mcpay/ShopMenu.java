/*
 * Builds a paged chest shop from the visible commodities and a second screen where the player
 * picks a quantity and a payment type. open takes a snapshot of CommodityRegistry.getVisible and
 * fills one 54-slot inventory per page, with commodities in slots 9 to 44 and controls around
 * them. It then opens page 0. Each page's CommodityPage shares the list of all pages so its arrows
 * can switch pages, and a commodity click opens a fresh PaymentPage whose payment buttons call the
 * worker's startPayment.
 */
package com.renranex.mcpay;

import com.renranex.mcpay.api.PaymentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The shop that the pay command opens: the visible commodities, then payment type and amount,
 * ending in the order manager's startPayment.
 */
public final class ShopMenu extends BaseMenu {

    /**
     * One shared menu, created on the first getInstance call; the synchronized getter keeps two
     * threads from each building one.
     */
    private static ShopMenu instance;

    /**
     * Commodity slots per page, covering rows two to five of the 54-slot chest (slots 9 to 44).
     */
    private static final int PAGE_SIZE = 36;

    /**
     * Filler slots on the top and bottom rows; 8, 46, 49 and 52 are left out because open puts
     * close, arrows and orders there.
     */
    private static final int[] FIXED_SLOTS = new int[]{
            0, 1, 2, 3, 4, 5, 6, 7,
            45, 47, 48, 50, 51, 53
    };

    private static final int ORDERS_SLOT = 49;

    private final String title = MenuText.decodeString("");
    private final PaymentOrderMenu orderMenu;

    private ShopMenu() {
        this.orderMenu = new PaymentOrderMenu(MenuText.decodeString(""),
                McPayPlugin.instance.getServices().getWorker());
    }

    public static synchronized ShopMenu getInstance() {
        if (instance == null) {
            instance = new ShopMenu();
        }
        return instance;
    }

    /**
     * 打开商品列表（第一页）
     */
    @Override
    public void open(Player player, Object... args) {
        List<CommodityInfo> commodities = new ArrayList<>(CommodityRegistry.getVisible());
        List<Inventory> pages = new ArrayList<>();

        // Ceiling division with a floor of one: 37 commodities give (37 + 35) / 36 = 2 pages, and
        // an empty list still gives one page with no commodities.
        int totalPages = Math.max(1, (commodities.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        for (int page = 0; page < totalPages; page++) {
            ItemStack[] slots = new ItemStack[54];
            for (int slot : FIXED_SLOTS) {
                slots[slot] = emptyItem;
            }
            slots[8] = closeItem;
            slots[46] = page > 0 ? prevPage : emptyItem;
            slots[52] = page < totalPages - 1 ? nextPage : emptyItem;
            slots[ORDERS_SLOT] = namedItem(Material.BOOK, MenuText.decodeString(""));

            // The end index is clamped to the list size, so with 37 commodities page 1 fills only
            // slot 9 (index 36) and slots 10 to 44 stay null.
            int end = Math.min((page + 1) * PAGE_SIZE, commodities.size());
            for (int i = page * PAGE_SIZE; i < end; i++) {
                CommodityInfo commodity = commodities.get(i);
                ItemStack item = iconOf(commodity);
                ItemMeta meta = item.getItemMeta();
                meta.setDisplayName(MenuText.decodeString("") + commodity.getName());
                meta.setLore(Arrays.asList(
                        MenuText.decodeString("") + commodity.getIntroduce(),
                        MenuText.decodeString("") + commodity.getPrice()));
                item.setItemMeta(meta);
                // Maps a list index to a page slot: index 40 on page 1 lands in slot 9 + 40 - 36 =
                // 13.
                slots[9 + i - page * PAGE_SIZE] = item;
            }

            // The holder gets the pages list while it is still being filled; every page is added
            // before page 0 is shown, so pages.size() is final by the first click.
            Inventory inv = new CommodityPage(page, pages, commodities).getInventory();
            inv.setContents(slots);
            pages.add(inv);
        }

        player.closeInventory();
        player.openInventory(pages.get(0));
    }

    /**
     * 商品列表的一页：点击商品进入支付方式与数量
     */
    private final class CommodityPage extends MenuInventoryHolder {
        private final int pageIndex;
        private final List<Inventory> pages;
        private final List<CommodityInfo> commodities;

        CommodityPage(int pageIndex, List<Inventory> pages, List<CommodityInfo> commodities) {
            super(54, title);
            this.pageIndex = pageIndex;
            this.pages = pages;
            this.commodities = commodities;
        }

        @Override
        public void handleClick(Player player, int slot) {
            if (slot >= 9 && slot < 9 + PAGE_SIZE) {
                // Reverses the slot mapping in open; the size check ignores empty slots on a short
                // last page, e.g. slot 10 on page 1 of 37 gives index 37.
                int index = pageIndex * PAGE_SIZE + slot - 9;
                if (index < commodities.size()) {
                    // A new PaymentPage per click means the amount starts again at 1, and this
                    // page's inventory becomes its back target.
                    player.openInventory(new PaymentPage(commodities.get(index), getInventory()).getInventory());
                }
            } else if (slot == 46 && pageIndex > 0) {
                player.openInventory(pages.get(pageIndex - 1));
            } else if (slot == 52 && pageIndex < pages.size() - 1) {
                player.openInventory(pages.get(pageIndex + 1));
            } else if (slot == ORDERS_SLOT) {
                orderMenu.open(player);
            } else if (slot == 8) {
                player.closeInventory();
            }
        }
    }

    /**
     * 选择数量和支付方式；选定支付方式即下单
     */
    private final class PaymentPage extends MenuInventoryHolder {
        private static final int BACK_SLOT = 18;
        private static final int CLOSE_SLOT = 26;
        private static final int ITEM_SLOT = 13;

        private final CommodityInfo commodity;
        private final Inventory parent;
        /**
         * Both arrays are indexed by slot: a nonzero step marks a quantity button and a non-null
         * type a payment button.
         */
        private final PaymentType[] types = new PaymentType[27];
        private final int[] steps = new int[27];
        private int amount = 1;

        PaymentPage(CommodityInfo commodity, Inventory parent) {
            super(27, title);
            this.commodity = commodity;
            this.parent = parent;

            Inventory inv = getInventory();
            inv.setItem(BACK_SLOT, backItem);
            inv.setItem(CLOSE_SLOT, closeItem);
            addStep(10, -10);
            addStep(11, -1);
            addStep(15, 1);
            addStep(16, 10);

            // Payment buttons go in every second slot from 20 (20, 22, 24, ...), skipping Unknown.
            int slot = 20;
            for (PaymentType type : PaymentType.values()) {
                if (type == PaymentType.Unknown) {
                    continue;
                }
                types[slot] = type;
                inv.setItem(slot, namedItem(Material.PAPER, MenuText.decodeString("") + type.getDisplay()));
                slot += 2;
            }
            showAmount();
        }

        private void addStep(int slot, int step) {
            steps[slot] = step;
            getInventory().setItem(slot, namedItem(step < 0 ? Material.REDSTONE : Material.EMERALD,
                    MenuText.decodeString("") + step));
        }

        private void showAmount() {
            ItemStack item = iconOf(commodity);
            // A stack shows at most 64 items, so the icon count is capped while the lore carries
            // the real amount.
            item.setAmount(Math.min(amount, 64));
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(MenuText.decodeString("") + commodity.getName());
            meta.setLore(Arrays.asList(
                    MenuText.decodeString("") + commodity.getPrice(),
                    MenuText.decodeString("") + amount));
            item.setItemMeta(meta);
            getInventory().setItem(ITEM_SLOT, item);
        }

        @Override
        public void handleClick(Player player, int slot) {
            if (slot < 0 || slot >= 27) {
                return;
            }
            if (steps[slot] != 0) {
                // The amount never drops below 1: from 5, the -10 button gives max(1, -5) = 1.
                amount = Math.max(1, amount + steps[slot]);
                showAmount();
            } else if (types[slot] != null) {
                // Passes the commodity's name, the clicked type and the current amount; this class
                // neither closes the page nor resets the amount afterwards.
                McPayPlugin.instance.getServices().getWorker()
                        .startPayment(commodity.getName(), types[slot], amount, player);
            } else if (slot == BACK_SLOT) {
                player.openInventory(parent);
            } else if (slot == CLOSE_SLOT) {
                player.closeInventory();
            }
        }
    }
}
