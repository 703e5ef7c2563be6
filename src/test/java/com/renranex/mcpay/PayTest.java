/*
 * Follows payments through the plug-in. A payment reply becomes a scannable QR map in the player's
 * hand. Notices deliver points once and fire each event once. The deposit and command handlers are
 * exercised, and a notice for an offline player is kept until that player joins. An in-memory
 * points plug-in and ApiTest.Other are added to the host, and claim replays what the worker does
 * once the platform accepts a queued notice.
 */
package com.renranex.mcpay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.MapMeta;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renranex.mcpay.api.PaymentType;
import com.renranex.mcpay.api.TradeStatus;

import standin.HostMapView;

class PayTest {
	// the platform's OK to a claim
	static final FutureValue OK = new FutureValue(JsonParser.parseString("{\"\":{\"\":1}}").getAsJsonObject());
	static PlayerPoints points = new PlayerPoints();
	static ApiTest.Other other = new ApiTest.Other();
	static PaymentManager manager;
	static Player player;

	@BeforeAll
	static void start() throws Exception {
		HostRun.start();
		HostRun.host.addPlugin("", points);
		HostRun.host.addPlugin("Other", other);
		HostRun.host.run("P joins");
		manager = HostRun.services().getWorker();
		player = Bukkit.getPlayerExact("P");
	}

	static TradeRecord trade(String order, String name, long time) {
		return new TradeRecord(order, PaymentType.AliPay, "5", name, "", TradeStatus.Paid, new Date(time),
			new CommodityBuilder(1, 0).setLabel("Gem").setEnabled(true).build(), null);
	}

	static OrderDedupQueue queue(String name) throws Exception {
		Field field = PaymentManager.class.getDeclaredField("queues");
		field.setAccessible(true);
		// Reads the worker's private per-player queues; a player with no queue gives null.
		return ((Map<String, OrderDedupQueue>) field.get(manager)).get(name);
	}

	// what checkPlayer does for each queued notice once the platform says OK
	static void claim(String name) throws Exception {
		OrderDedupQueue queue = queue(name);
		// Drains the queue and handles each entry as a notice task answered with OK.
		for (PaymentEntry entry; (entry = queue.poll()) != null;) {
			new PaymentNoticeTask(manager, entry.getOrder(), new CountDownLatch(1), queue, entry, name, Bukkit.getPlayerExact(name)).handle(OK);
		}
		// Waits on an empty server task so that work already queued on the server thread has run
		// first.
		HostRun.onServer(() -> {});
	}

	/**
	 * A step that does nothing, given to start where the display needs one.
	 */
	private static final class Idle implements TaskStep {
		@Override
		public void execute() {
		}

		@Override
		public void cancel() {
		}
	}

	@Test
	void replyPutsAScannableMapInSlotFour() throws Exception {
		Server host = Bukkit.getServer();
		Map<Integer, HostMapView> maps = new ConcurrentHashMap<>();
		// Every call goes to the real server, and each HostMapView it returns is kept by id so the
		// map put in slot 4 can be rendered later.
		Bukkit.setServer((Server) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Server.class}, (proxy, method, args) -> {
			Object result = method.invoke(host, args);
			if (result instanceof HostMapView) {
				maps.put(((HostMapView) result).getId(), (HostMapView) result);
			}
			return result;
		}));
		try {
			for (PaymentType type : new PaymentType[] {PaymentType.Wechat, PaymentType.AliPay}) {
				// Wechat is paid 1 and AliPay 30, each with its own URL, so a map left over from
				// the first pass would not decode to the second pass's URL.
				int amount = type == PaymentType.Wechat ? 1 : 30;
				String url = "https://pay.example/" + type + "/" + amount;
				PaymentMapDisplay display = new PaymentMapDisplay(McPayPlugin.instance, manager, player, "");
				display.start(type, amount, new Idle());
				display.runPayment(type, amount, new PaymentResult(url, type, "" + amount, "Gem", "o" + amount, ""), new PlayerNoticeTask(manager, display, player));
				HostRun.onServer(() -> {});
				ItemStack item = player.getInventory().getItem(4);
				assertTrue(ItemMarkerUtil.hasSpecialTag(item));
				// The map goes in slot 4, and slot 4 is also made the held slot.
				assertEquals(4, player.getInventory().getHeldItemSlot());
				BufferedImage image = maps.get(((MapMeta) item.getItemMeta()).getMapId()).render(player);
				int[] pixels = image.getRGB(0, 0, 128, 128, null, 0, 128);
				// The 128 by 128 rendered pixels must decode as a QR code to exactly the URL sent.
				assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(128, 128, pixels)))).getText());
			}
		} finally {
			// The real server is restored even when an assertion fails.
			Bukkit.setServer(host);
		}
	}

	@Test
	void noticeDeliversOnceAndFiresEachEventOnce() throws Exception {
		TradeRecord record = trade("20261219120500000001", "P", 1);
		manager.handleNotice(new PaymentEntry(record, Map.of("", "5")));
		// The same order id arrives twice; claim must deliver it once, so P ends with 5 points
		// rather than 10.
		manager.handleNotice(new PaymentEntry(trade("20261219120500000001", "P", 1), Map.of("", "5")));
		claim("P");
		assertEquals(5, points.getAPI().look("P"));
		assertEquals(TradeStatus.Delivered, record.getStatus());
		// Each event fires once, in this order: paid, legacy, then sent with every item
		// succeeding.
		assertEquals(List.of("paid 20261219120500000001", "legacy 20261219120500000001", "sent 20261219120500000001 true"), other.seen("20261219120500000001"));
	}

	@Test
	void handlersDepositRunTheCommandAndFlagUnknownOnes() throws Exception {
		// Vault is looked up once, when the plug-in enables, before any other plug-in is there: as if it had been
		Field enabled = EconomyProvider.class.getDeclaredField("vaultEnabled");
		Field economy = EconomyProvider.class.getDeclaredField("economy");
		enabled.setAccessible(true);
		economy.setAccessible(true);
		// The fields are static, so null is passed as the target object.
		enabled.set(null, true);
		economy.set(null, HostRun.host.getEconomy());
		double before = HostRun.host.getEconomy().getBalance("P");
		// Deposits 7 through the economy, so P's balance rises by exactly 7.
		assertTrue(new VaultDepositCommand().deliver(new ArrayList(), "P", "7"));
		assertEquals(before + 7, HostRun.host.getEconomy().getBalance("P"));
		assertTrue(new CommandPayHandler().deliver(new ArrayList(), "P", "give P 1"));
		// The command line is run through the console, and the host output shows it with a
		// "[CONSOLE] ran:" prefix.
		assertTrue(HostRun.output().contains("[CONSOLE] ran: give P 1"));
		AtomicBoolean failed = new AtomicBoolean();
		manager.buildPaymentList(Map.of("unknown", "1"), player, failed);
		// A handler name that has no handler sets the failed flag.
		assertTrue(failed.get());
	}

	@Test
	void noticeForOfflinePlayerWaitsInTheQueue() throws Exception {
		// Q is not online, so the notice stays queued and Q gets no points yet.
		manager.handleNotice(new PaymentEntry(trade("20261219120500000002", "Q", 2), Map.of("", "3")));
		HostRun.onServer(() -> {});
		assertEquals(0, points.getAPI().look("Q"));
		HostRun.host.run("Q joins");
		// Once Q joins, claiming the queue delivers 3 points and fires the three events.
		claim("Q");
		assertEquals(3, points.getAPI().look("Q"));
		assertEquals(List.of("paid 20261219120500000002", "legacy 20261219120500000002", "sent 20261219120500000002 true"), other.seen("20261219120500000002"));
	}
}
