/*
 * Runs each command handler of the plug-in directly on the server thread, as the console, an
 * operator and a plain player, and checks what each sender is told. Messages land in the shared
 * host output. run measures that output before a call and keeps only the new lines for those three
 * senders. Some checks also read or set plug-in state through reflection or static accessors.
 */
package com.renranex.mcpay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandsTest {
	/**
	 * Set once in start and shared by every check in this class.
	 */
	private static AppContext services;
	private static Command command;
	private static CommandSender console;
	private static CommandSender op;
	private static CommandSender player;

	@BeforeAll
	static void start() throws Exception {
		HostRun.start();
		HostRun.host.run("Op joins");
		// Op becomes an operator while P stays a plain player, which the operator-only checks rely
		// on.
		HostRun.host.run("Op op");
		HostRun.host.run("P joins");
		services = HostRun.services();
		// The plug-in's command, handed to each handler the way the dispatcher would hand it.
		command = Bukkit.getPluginCommand("");
		console = new Recorder();
		op = Bukkit.getPlayerExact("Op");
		player = Bukkit.getPlayerExact("P");
	}

	// the console as a handler sees it, printing apart from the plug-in's log lines
	private static final class Recorder implements ConsoleCommandSender {
		@Override
		public void sendMessage(String message) {
			HostRun.output.writeBytes(("[REC] " + message + "\n").getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public String getName() {
			return "REC";
		}

		@Override
		public boolean isOp() {
			return true;
		}
	}

	// what the handler sent to the players and the console, called as the dispatcher calls it, on the server thread
	private static String run(CommandBase handler, CommandSender sender, String... args) throws Exception {
		// Remembers how long the output was, so only text written during this call is read.
		int mark = HostRun.output().length();
		HostRun.onServer(() -> handler.execute(sender, command, "", args));
		// Keeps only lines tagged REC, Op or P and ends each one with a newline, so an empty
		// message to P shows as "[P] \n".
		return HostRun.output().substring(mark).lines().filter(line -> line.matches("\\[(REC|Op|P)\\].*"))
			.map(line -> line + "\n").collect(Collectors.joining());
	}

	@Test
	void versionTellsThePluginVersion() throws Exception {
		assertTrue(run(new VersionCommand(services), console).contains("[REC] 1.0"));
	}

	@Test
	void helpListsTheConfiguredLinesAndOperatorLinesOnlyToOperators() throws Exception {
		// the plug-in's config as its file would hold it (the file's hidden name leads to the data folder)
		YamlConfiguration config = new YamlConfiguration();
		// The "&a" in the first configured line comes out as a section-sign code, as the assertion
		// on the player's first line shows.
		config.loadFromString("'': ['&aBuy here', 'Second']");
		// Writes the parsed config into the plug-in's private config field, replacing the value it
		// held, so the help lines come from this text.
		Field field = McPayPlugin.class.getDeclaredField("config");
		field.setAccessible(true);
		field.set(HostRun.host.getPlugin(), config);
		String forOp = run(new HelpCommand(services), op);
		String forPlayer = run(new HelpCommand(services), player);
		assertTrue(forPlayer.startsWith("[P] \u00a7aBuy here\n[P] Second\n"));
		// The operator sees nine lines and the player three, beginning with the two configured
		// lines.
		assertEquals(9, forOp.lines().count());
		assertEquals(3, forPlayer.lines().count());
	}

	@Test
	void sendAndGrantOpenTheShopForANamedPlayerOnlyForOperators() throws Exception {
		// The first argument fills the subcommand slot; the second names the target player.
		assertTrue(run(new SendPlayerCommand(services), op, "", "P").contains("[P] opens inventory"));
		assertTrue(run(new GrantCommand(services), op, "", "P").contains("[P] opens inventory"));
		// A plain player, a missing target, an unknown player and the console each get exactly one
		// message line and no inventory.
		assertEquals("[P] \n", run(new SendPlayerCommand(services), player, "", "Op"));
		assertEquals("[Op] \n", run(new SendPlayerCommand(services), op, ""));
		assertEquals("[Op] \n", run(new GrantCommand(services), op, "", "Nobody"));
		assertEquals("[REC] \n", run(new SendPlayerCommand(services), console, "", "P"));
	}

	@Test
	void payOpensTheShopForAPlayerAndRefusesTheConsole() throws Exception {
		assertTrue(run(new PayCommandExecutor(services), player).contains("[P] opens inventory"));
		assertFalse(run(new PayCommandExecutor(services), console).contains("opens inventory"));
	}

	@Test
	void balanceAndTopAnswerWithoutPlatform() throws Exception {
		assertEquals("[P] \n", run(new BalanceCommand(services), player));
		// Gem is registered before top is asked, and the operator and the player still get one
		// line each.
		CommodityRegistry.put(3, new CommodityBuilder(3, 0).setLabel("Gem").setDescription("").setPrice("5")
			.setIcon("EMERALD").setEnabled(true).build());
		assertEquals("[Op] \n", run(new TopCommand(services), op));
		assertEquals("[P] \n", run(new TopCommand(services), player));
	}

	@Test
	void listShowsVisibleCommodities() throws Exception {
		CommodityRegistry.put(4, new CommodityBuilder(4, 0).setLabel("Sword").setDescription("").setPrice("9")
			.setIcon("ARROW").setEnabled(true).build());
		// The list line joins id, label and price with no separator, so commodity 4 appears as
		// 4Sword9.
		assertTrue(run(new ListCommand(services), console).contains("4Sword9"));
	}

	@Test
	void toggleSwitchesPollingForOperatorsOnly() throws Exception {
		// Reads the shared flag that toggle flips; a player's toggle must leave it unchanged, and
		// an operator's toggle must invert it.
		boolean before = PaymentManager.isReadyFlag(services.getWorker()).get();
		run(new ToggleCommand(services), player);
		assertEquals(before, PaymentManager.isReadyFlag(services.getWorker()).get());
		run(new ToggleCommand(services), op);
		assertEquals(!before, PaymentManager.isReadyFlag(services.getWorker()).get());
	}

	@Test
	void reloadIsForOperators() throws Exception {
		assertEquals("[P] \n", run(new ReloadCommand(services), player));
		assertTrue(run(new ReloadCommand(services), op).startsWith("[Op] "));
	}
}
