/*
 * Drives the plug-in's inventory menus through the host. It opens the shop and follows clicks to
 * its pages, pages through an order history of forty records, and checks that a marked map cannot
 * be dropped. The host starts once with P online and commodity 5, an emerald priced 5, in the
 * registry.
 */
package com.renranex.mcpay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Date;

import com.renranex.mcpay.api.PaymentType;
import com.renranex.mcpay.api.TradeStatus;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MenuTest {

	@BeforeAll
	static void start() throws Exception {
		HostRun.start();
		HostRun.host.run("P joins");
		CommodityRegistry.put(5, new CommodityBuilder(5, 0).setLabel("Gem").setDescription("").setPrice("5")
			.setIcon("EMERALD").setEnabled(true).build());
	}

	@Test
	void shopOpensAndClicksReachItsPages() throws Exception {
		Player player = Bukkit.getPlayerExact("P");
		// Menus are opened on the server thread, and onServer waits until that is done.
		HostRun.onServer(() -> ShopMenu.getInstance().open(player));
		assertInstanceOf(MenuInventoryHolder.class, player.getOpenInventory().getTopInventory().getHolder());
		assertEquals(54, player.getOpenInventory().getTopInventory().getSize());
		// Slot 9 of the 54-slot shop leads to a 27-slot page, and slot 26 on that page leaves the
		// menu.
		HostRun.host.run("P clicks 9");
		assertEquals(27, player.getOpenInventory().getTopInventory().getSize());
		HostRun.host.run("P clicks 26");
		assertFalse(player.getOpenInventory().getTopInventory().getHolder() instanceof MenuInventoryHolder);
	}

	@Test
	void orderHistoryShowsThirtySixOrdersAPage() throws Exception {
		PaymentManager worker = HostRun.services().getWorker();
		PendingResult pending = worker.getPending("P");
		while (!pending.isDone()) {
			// the refused query ends first
			Thread.sleep(20);
		}
		// Forty paid orders for commodity 5, named order0 to order39, with times from 0 to 39
		// seconds after the epoch.
		for (int i = 0; i < 40; i++) {
			pending.addRecord(new TradeRecord("order" + i, PaymentType.Wechat, "5", "P", "", TradeStatus.Paid,
				new Date(i * 1000L), CommodityRegistry.getInfo(5), null));
		}
		// behind the gate: what the order-list reply leaves
		PendingResult.codeOf(pending).set(0);
		PendingResult.finishedOf(pending).set(true);
		Player player = Bukkit.getPlayerExact("P");
		HostRun.onServer(() -> new PaymentOrderMenu("", worker).open(player));
		// Thirty-six orders fit on a page: page one shows 36, slot 52 moves on to the last 40 − 36
		// = 4, and slot 46 goes back to 36.
		assertEquals(36, orders(player));
		HostRun.host.run("P clicks 52");
		assertEquals(4, orders(player));
		HostRun.host.run("P clicks 46");
		assertEquals(36, orders(player));
	}

	private static long orders(Player player) {
		ItemStack[] contents = player.getOpenInventory().getTopInventory().getContents();
		// Counts emerald items in slots 9 to 44, because the end index 45 is exclusive; each
		// order's commodity has the EMERALD icon.
		return Arrays.stream(contents, 9, 45).filter(item -> item != null && item.getType() == Material.EMERALD).count();
	}

	@Test
	void markedMapCannotBeDropped() {
		Player player = Bukkit.getPlayerExact("P");
		ItemStack map = new ItemStack(Material.FILLED_MAP);
		// Only the tagged map is expected to have its drop cancelled; the paper carries no tag.
		ItemMarkerUtil.addSpecialTag(map);
		PlayerDropItemEvent marked = new PlayerDropItemEvent(player, dropped(map));
		PlayerDropItemEvent plain = new PlayerDropItemEvent(player, dropped(new ItemStack(Material.PAPER)));
		Bukkit.getPluginManager().callEvent(marked);
		Bukkit.getPluginManager().callEvent(plain);
		assertTrue(marked.isCancelled());
		assertFalse(plain.isCancelled());
	}

	private static Item dropped(ItemStack stack) {
		// Only getItemStack returns data; location and world are null and teleport fails.
		return new Item() {
			@Override
			public ItemStack getItemStack() {
				return stack;
			}

			@Override
			public org.bukkit.Location getLocation() {
				return null;
			}

			@Override
			public org.bukkit.World getWorld() {
				return null;
			}

			@Override
			public boolean teleport(org.bukkit.Location location) {
				return false;
			}
		};
	}
}
