/*
 * Shows a payment QR image to a player as a map item in hotbar slot 4, then puts back whatever
 * that slot held once the map is gone. handlePayment queues the start on DeferredTaskRunner.
 * startPayment draws the map from the inherited player, image and result. showMap saves the old
 * slot 4 item in savedItem before it swaps in a tagged template from mapItems. restoreHeldItem,
 * dropSavedItem and handleDeath use that saved item and the special tag to undo the swap, so they
 * rely on showMap having run first.
 */
package com.renranex.mcpay;

import com.renranex.mcpay.api.PaymentType;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;
import org.bukkit.scheduler.BukkitRunnable;

public final class PaymentMapDisplay extends QrMapRenderer {

    /**
     * Periodic map refresh that showMap starts only on servers below a version threshold. It is
     * null otherwise, and handleDeath sets it back to null after cancelling it.
     */
    private BukkitRunnable renderTask;

    /**
     * Whatever slot 4 held before showMap replaced it, which can be null for an empty slot.
     * restoreHeldItem and dropSavedItem give it back.
     */
    private ItemStack savedItem;

    /**
     * Template map item for each PaymentType, filled once by the static block for every type
     * except Unknown. showMap clones the template, so the shared copy is never handed to a player.
     */
    private static final Map mapItems = new HashMap<>();

    public PaymentMapDisplay(final McPayPlugin plugin,
                             final PaymentManager manager,
                             final Player player,
                             final String commodityName) {
        super(plugin, manager, player, commodityName);
    }

    public static void startPayment(PaymentMapDisplay paymentTask)
    {
       paymentTask.showMap(paymentTask.player, paymentTask.qrImage, paymentTask.result);
    }

    @Override
    public void handlePayment() {
        DeferredTaskRunner.schedule(StartPaymentTask.create(this));
    }

    @Override
    public boolean isReady() {

        // A payment already underway blocks a new one only when the zeroMapIds flag is set. In
        // that case the player gets two messages and false is returned.
        if (McPayPlugin.zeroMapIds && PaymentChecker.isPaymentUnderway()) {
            player.sendMessage(PluginStrings.decodeString(""));

            final String errorMessage = MessageStrings.decodeString("") +
                            LocaleManager.getInstance()
                                    .getSettings()
                                    .getLang()
                                    .getString(PluginStrings.decodeString("")) + MessageStrings.decodeString("");
            player.sendMessage(errorMessage);

            return false;
        }

        return true;
    }

    public static void restoreHeldItem(PaymentMapDisplay paymentTask) {

        // Slot 4 is where showMap put the map, so what the slot holds now decides how the saved
        // item comes back.
        final ItemStack heldItem = paymentTask.player.getInventory().getItem(4);

        // slot 4 still holds the payment map: put the saved item back in its place
        if (ItemMarkerUtil.hasSpecialTag(heldItem)) {
            paymentTask.player.getInventory().setItem(4, paymentTask.savedItem);

            return;
        }

        // The map has moved elsewhere in the inventory, so every tagged item is cleared before the
        // saved item is returned.
        InventoryUtils.removeTaggedItems(paymentTask.player.getInventory());

        if (paymentTask.savedItem != null) {

            // An empty slot 4 takes the saved item back directly. If the player has put something
            // else in that slot, the saved item goes through giveItems so the new item is not
            // overwritten.
            if (heldItem == null) {
                paymentTask.player.getInventory().setItem(4, paymentTask.savedItem);
            } else {
                InventoryUtils.giveItems(paymentTask.player, paymentTask.savedItem);
            }

        }
    }

    @Override
    public void handleDeath(PlayerDeathEvent event) {
        // The refresh task is stopped on every death path, before the state check can return
        // early.
        if (renderTask != null) {
            renderTask.cancel();
            renderTask = null;
        }


        final TaskState state = getState();

        // While the task is RUNNING, nothing is restored or dropped here.
        if (state == TaskState.RUNNING) {
            return;
        }

        // With no event, or when the inventory is kept, the saved item comes back through a queued
        // RestoreItemTask and is not dropped.
        if (event == null || event.getKeepInventory()) {
            DeferredTaskRunner.schedule(RestoreItemTask.create(this));
            return;
        }

        final List<ItemStack> drops = event.getDrops();

        // payment maps must not be dropped
        for (final ItemStack item : drops) {
            if (ItemMarkerUtil.hasSpecialTag(item)) {
                item.setType(Material.AIR);
                item.setAmount(0);
            }
        }

        // The tagged maps have now been wiped from the drops, and a queued ItemDropTask finishes
        // the death handling later.
        DeferredTaskRunner.schedule(ItemDropTask.create(this));

    }

    /*
     * show the image as a map in inventory slot 4 and select that slot
     */
    private void showMap(final Player player, final BufferedImage image, final PaymentResult purchaseInfo) {

        final MapView view = Bukkit.createMap(player.getWorld());

        // Every existing renderer is removed, so the image renderer added next is the only one
        // that draws on this map.
        final Iterator it = view.getRenderers().iterator();
        while (it.hasNext()) {
            view.removeRenderer((MapRenderer) it.next());
        }

        view.addRenderer(new ImageMapRenderer(image));

        // map item for this payment type
        ItemStack item = ((ItemStack) mapItems.get(purchaseInfo.getPayment())).clone();

        // Servers at or above this version bind the map through MapMeta.setMapId. Older servers
        // store the map id as the item durability.
        if (StringUtils.compareVersions(McPayPlugin.getServerVersion(), MessageStrings.decodeString("")) >= 0) {
            final MapMeta meta = (MapMeta) item.getItemMeta();
            meta.setMapId(view.getId());

            item.setItemMeta(meta);
        } else {
            item.setDurability((short) view.getId());
        }

        // The old slot 4 item is saved before it is overwritten, because restoreHeldItem and
        // dropSavedItem depend on it.
        savedItem = player.getInventory().getItem(4);

        player.getInventory().setItem(4, item);

        player.getInventory().setHeldItemSlot(4);


        // Below this version the map is pushed again every 10 ticks on an asynchronous timer that
        // starts at once. Newer servers get a single sendMap.
        if (StringUtils.compareVersions(McPayPlugin.getServerVersion(), PluginStrings.decodeString("")) < 0) {
            renderTask = new MapRefreshTask(this, player, view);
            renderTask.runTaskTimerAsynchronously(McPayPlugin.instance, 0L, 10L);
        } else {
            player.sendMap(view);
        }

        Location loc = player.getLocation();
        // Pitch is raised to at least 60 so the player looks steeply down at the held map, and the
        // teleport to the same spot applies the new angle. A pitch of 75 is left as it is.
        if (loc.getPitch() < 60) {
            loc.setPitch(60);
        }

        player.teleport(loc);

        final ConfigurationSection mapSection = LocaleManager.getInstance()
                .getSettings()
                .getLang()
                .getConfigurationSection(MessageStrings.decodeString(""));

        // Titles need both a config flag and a minimum server version. Each of the three
        // placeholders is replaced with the payment's display name, the price and the commodity
        // name, then '&' colour codes are translated.
        if (mapSection.getBoolean(PluginStrings.decodeString(""))
                && StringUtils.compareVersions(McPayPlugin.getServerVersion(), MessageStrings.decodeString("")) >= 0) {
            String title = mapSection.getString(PluginStrings.decodeString(""));
            title = title.replace(MessageStrings.decodeString(""), purchaseInfo.getPayment().getDisplay());
            title = title.replace(PluginStrings.decodeString(""), purchaseInfo.getPrice());
            title = title.replace(MessageStrings.decodeString(""), purchaseInfo.getCommodityName());
            title = ChatColor.translateAlternateColorCodes('&', title);

            String subTitle = mapSection.getString(PluginStrings.decodeString(""));
            subTitle = subTitle.replace(MessageStrings.decodeString(""), purchaseInfo.getPayment().getDisplay());
            subTitle = subTitle.replace(PluginStrings.decodeString(""), purchaseInfo.getPrice());
            subTitle = subTitle.replace(MessageStrings.decodeString(""), purchaseInfo.getCommodityName());
            subTitle = ChatColor.translateAlternateColorCodes('&', subTitle);

            // Older servers use the two-argument sendTitle. Newer servers pass three timing values
            // read from the same config section.
            if (StringUtils.compareVersions(McPayPlugin.getServerVersion(), PluginStrings.decodeString("")) < 0) {
                player.sendTitle(title, subTitle);
            } else {
                player.sendTitle(title, subTitle,
                        mapSection.getInt(MessageStrings.decodeString("")),
                        mapSection.getInt(PluginStrings.decodeString("")),
                        mapSection.getInt(MessageStrings.decodeString("")));
            }
        }

        // Chat lines are sent under their own config flag, and each line gets the same three
        // replacements and colour translation.
        if (mapSection.getBoolean(PluginStrings.decodeString(""))) {
            final List<String> messages = mapSection.getStringList(MessageStrings.decodeString(""));

            for (String message : messages) {

                message = message.replace(PluginStrings.decodeString(""), purchaseInfo.getPayment().getDisplay());
                message = message.replace(MessageStrings.decodeString(""), purchaseInfo.getPrice());
                message = message.replace(PluginStrings.decodeString(""), purchaseInfo.getCommodityName());

                message = ChatColor.translateAlternateColorCodes('&', message);
                player.sendMessage(message);
            }
        }


    }

    static {

        // The map material is looked up under one of two names, chosen by the server version.
        final Material mapItem;
        if (StringUtils.compareVersions(McPayPlugin.getServerVersion(), PluginStrings.decodeString("")) >= 0) {
            mapItem = Material.matchMaterial(MessageStrings.decodeString(""));
        } else {
            mapItem = Material.matchMaterial(PluginStrings.decodeString(""));
        }

        for (final PaymentType type : PaymentType.values()) {

            if (type == PaymentType.Unknown) {
                continue;
            }

            ItemStack itemMap = new ItemStack(mapItem);

            ItemMeta meta = itemMap.getItemMeta();
            meta.setDisplayName(MessageStrings.decodeString("") + type.getDisplay() + PluginStrings.decodeString(""));

            itemMap.setItemMeta(meta);

            // The special tag is added to the copy made by copyItem, so the stored template
            // carries it and every clone given out can later be found by hasSpecialTag.
            itemMap = ItemTagUtil.copyItem(itemMap);
            ItemMarkerUtil.addSpecialTag(itemMap);


            mapItems.put(type, itemMap.clone());
        }
    }

    public static void dropSavedItem(final PaymentMapDisplay paymentTask)
    {
        // Drops the saved item at the player's current location in their world.
        paymentTask.player.getWorld().dropItem(paymentTask.player.getLocation(), paymentTask.savedItem);
    }

}
