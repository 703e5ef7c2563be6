/*
 * Checks the plug-in's public API on the shared host. A second plug-in listens for the payment and
 * delivery events and calls each McPay query. The commodity registry is filled and read back, and
 * a statistics callback and a trade list are fed records directly. The host starts once with
 * player P online, and the static registry keeps its entries between the tests of this class.
 */
package com.renranex.mcpay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lansafen.mcpay.Api;

import com.renranex.mcpay.api.ICommodity;
import com.renranex.mcpay.api.McPay;
import com.renranex.mcpay.api.PaymentType;
import com.renranex.mcpay.api.event.PaymentEvent;
import com.renranex.mcpay.api.event.SendCommodityEvent;

class ApiTest {

	/** Another plug-in: it listens to the payment events and asks the API. */
	public static final class Other extends JavaPlugin implements Listener {
		/**
		 * Events may arrive while a test streams the list, and a copy-on-write list gives each
		 * stream a fixed snapshot.
		 */
		private final List<String> seen = new CopyOnWriteArrayList<>();

		@Override
		public void onEnable() {
			// The plug-in registers itself as both the listener and its owner; without this call
			// none of the three handlers would be called.
			getServer().getPluginManager().registerEvents(this, this);
		}

		@EventHandler
		public void paid(PaymentEvent event) {
			seen.add("paid " + event.getOrderId());
		}

		@EventHandler
		public void legacy(org.lansafen.mcpay.event.PaymentEvent event) {
			seen.add("legacy " + event.getOrderOn());
		}

		@EventHandler
		public void sent(SendCommodityEvent event) {
			// Each line starts with a tag and the order id, so seen can find it; delivery lines
			// also carry the isAllSuccess flag.
			seen.add("sent " + event.getOrderId() + " " + event.isAllSuccess());
		}

		List<String> seen(String order) {
			// Keeps the lines that contain a space followed by the id, in the order they were
			// added; seen("42") keeps "paid 42" and "sent 42 true", and it would also keep lines
			// for any longer id that contains " 42".
			return seen.stream().filter(line -> line.contains(" " + order)).collect(Collectors.toList());
		}

		List<Object> ask() {
			// Calls seven API queries, from per-player and per-commodity statistics to creating a
			// trade for P; closedGateAnswersNullOrEmpty expects every answer to be null.
			List<Object> answers = new ArrayList<>();
			answers.add(McPay.getPlayerStatistics("P"));
			answers.add(McPay.getPlayerStatistics(1, "P"));
			answers.add(McPay.getCommodityStatistics(1));
			answers.add(McPay.getAllStatistics());
			answers.add(McPay.getTradeInfoList("P"));
			answers.add(McPay.createTrade("Gem", PaymentType.QQ, 1, Bukkit.getPlayerExact("P")));
			answers.add(McPay.getCommodity(1));
			return answers;
		}
	}

	@BeforeAll
	static void start() throws Exception {
		HostRun.start();
		// P must be online so that getPlayerExact("P") finds a player for createTrade.
		HostRun.host.run("P joins");
	}

	@Test
	void closedGateAnswersNullOrEmpty() throws Exception {
		Other other = new Other();
		HostRun.host.addPlugin("Other", other);
		// Commodity 1, labelled Gem, exists, so the null and empty answers below do not come from
		// a missing commodity.
		CommodityRegistry.put(1, new CommodityBuilder(1, 0).setLabel("Gem").setEnabled(true).build());
		other.ask().forEach(answer -> assertNull(answer));
		assertTrue(McPay.getCommodities(true).isEmpty());
		assertTrue(McPay.getCommodities(false).isEmpty());
		assertEquals(0, Api.getCommodity(1, 10).getTotalAmount());
		assertTrue(Api.getCommodity(3, 10).getCommdity().isEmpty());
		// A numeric amount and a non-numeric one both give a map in which every value is the empty
		// string.
		assertTrue(Api.Buy("Gem", "QQ", "1", "P").values().stream().allMatch(""::equals));
		assertTrue(Api.Buy("Gem", "QQ", "many", "P").values().stream().allMatch(""::equals));
		assertTrue(Api.getStatistics("P", "1").values().stream().allMatch(""::equals));
	}

	private static List<Integer> ids(List<?> commodities) {
		// Every element must be an ICommodity, or the cast throws.
		return commodities.stream().map(each -> ((ICommodity) each).getId()).collect(Collectors.toList());
	}

	@Test
	void commoditiesComeBackSortedAndById() {
		CommodityRegistry.put(7, new CommodityBuilder(7, 0).setLabel("Sword").setEnabled(true).build());
		// The commodity parsed from JSON is the one the checks below expect to have id 0.
		CommodityRegistry.register(JsonBuffer.parse("{\"\":0}"));
		CommodityRegistry.put(2, new CommodityBuilder(2, 0).setLabel("Hidden").setEnabled(false).build());
		// Two more puts for id 7 follow, built with 1 and then 0 as the builder's second argument.
		CommodityRegistry.put(7, new CommodityBuilder(7, 1).setLabel("Axe").setEnabled(true).build());
		CommodityRegistry.put(7, new CommodityBuilder(7, 0).setLabel("Old").setEnabled(true).build());
		CommodityRegistry.put(9, new CommodityBuilder(9, 1).setLabel("Late").setEnabled(true).build());
		assertTrue(ids(CommodityRegistry.getAll()).containsAll(List.of(0, 2, 7)));
		List<Integer> all = ids(CommodityRegistry.getAll());
		// getAll must already be in ascending id order, so sorting a copy gives the same list.
		assertEquals(all.stream().sorted().collect(Collectors.toList()), all);
		assertTrue(ids(CommodityRegistry.getVisible()).contains(7));
		assertFalse(ids(CommodityRegistry.getVisible()).contains(2));
		// After Sword (built with 0), Axe (1) and Old (0), the entry for 7 is expected to be Axe.
		assertEquals("Axe", CommodityRegistry.getInfo(7).getName());
		// No entry is expected for id 9, even though it was put with the same builder form as Axe.
		assertNull(CommodityRegistry.getInfo(9));
	}

	@Test
	void statisticsAndTradeListComeFromTheReplies() throws Exception {
		AtomicReference<PayLookup> totals = new AtomicReference<>();
		// The callback is fed the stored OK reply from PayTest and fills the reference with the
		// totals it parsed.
		new PayLookupCallback(HostRun.services().getWorker(), totals).handle(PayTest.OK);
		assertEquals(1, totals.get().getAmount());
		assertEquals("1", totals.get().getMoney());
		PendingResult list = new PendingResult("P");
		list.addRecord(PayTest.trade("a", "P", 1000));
		list.addRecord(PayTest.trade("c", "P", 3000));
		list.addRecord(PayTest.trade("b", "P", 2000));
		list.addRecord(PayTest.trade("a", "P", 1000));
		// Records go in as a, c, b, a with times 1000, 3000, 2000 and 1000; getOrders must return
		// newest first and list the repeated a only once: c, b, a.
		assertEquals(List.of("c", "b", "a"), ((List<TradeRecord>) list.getOrders()).stream().map(TradeRecord::getOrderId).collect(Collectors.toList()));
	}
}
