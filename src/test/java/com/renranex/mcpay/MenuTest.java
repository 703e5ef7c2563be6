package com.renranex.mcpay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
		CommodityRegistry.put(5, new ConfigBuilder(5, 0).setLabel("Gem").setDescription("").setSuffix("5")
			.setTag("EMERALD").setEnabled(true).build());
	}

	@Test
	void shopOpensAndClicksReachItsPages() throws Exception {
		Player player = Bukkit.getPlayerExact("P");
		Bukkit.getScheduler().runTask(null, () -> ShopMenu.getInstance().open(player));
		Thread.sleep(200);
		assertInstanceOf(MenuInventoryHolder.class, player.getOpenInventory().getTopInventory().getHolder());
		assertEquals(54, player.getOpenInventory().getTopInventory().getSize());
		HostRun.host.run("P clicks 9");
		assertEquals(27, player.getOpenInventory().getTopInventory().getSize());
		HostRun.host.run("P clicks 26");
		assertFalse(player.getOpenInventory().getTopInventory().getHolder() instanceof MenuInventoryHolder);
	}

	@Test
	void markedMapCannotBeDropped() {
		Player player = Bukkit.getPlayerExact("P");
		ItemStack map = new ItemStack(Material.FILLED_MAP);
		ItemMarkerUtil.addSpecialTag(map);
		PlayerDropItemEvent marked = new PlayerDropItemEvent(player, dropped(map));
		PlayerDropItemEvent plain = new PlayerDropItemEvent(player, dropped(new ItemStack(Material.PAPER)));
		Bukkit.getPluginManager().callEvent(marked);
		Bukkit.getPluginManager().callEvent(plain);
		assertTrue(marked.isCancelled());
		assertFalse(plain.isCancelled());
	}

	private static Item dropped(ItemStack stack) {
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
