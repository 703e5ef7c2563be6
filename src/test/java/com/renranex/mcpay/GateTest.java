/*
 * Checks the plug-in when the platform refuses its connection at start. The bridge stays
 * unauthenticated and unavailable with a retry step in place. The dispatcher runs only commands
 * marked free, and an operator's bare command locks the timed confirmation. The setup waits for
 * the refusal before any check runs.
 */
package com.renranex.mcpay;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GateTest {

	@BeforeAll
	static void refused() throws Exception {
		HostRun.start();
		// Polls up to 100 times at 100 ms, about ten seconds, until the bridge's state is a
		// BackoffRetryTask, and stops early once it is.
		for (int i = 0; i < 100 && !(HostRun.services().getPlatform().getState() instanceof BackoffRetryTask); i++) {
			Thread.sleep(100);
		}
	}

	/**
	 * Records whether it ran; isFree is set per instance and any sender is accepted, so only the
	 * free flag decides whether it runs.
	 */
	private static final class Probe extends CommandBase {
		final AtomicBoolean ran = new AtomicBoolean();
		private final boolean free;

		Probe(boolean free) {
			super(HostRun.services());
			this.free = free;
		}

		@Override
		public void onCommand(CommandSender sender, Command command, String label, String[] args) {
			ran.set(true);
		}

		@Override
		public boolean isFree() {
			return free;
		}

		@Override
		public boolean acceptsAnySender() {
			return true;
		}
	}

	@Test
	void refusedConnectionLeavesGateClosedAndSchedulesRetry() throws Exception {
		PlatformBridge bridge = HostRun.services().getPlatform();
		assertInstanceOf(BackoffRetryTask.class, bridge.getState());
		assertFalse(bridge.isAuthenticated());
		assertFalse(bridge.isAvailable());
		assertFalse(bridge.isEnabled());
		// The refusal's 403 status appears in the host output.
		assertTrue(HostRun.output().contains("403"));
	}

	@Test
	void dispatcherRefusesPaidCommandAndRunsFreeOne() {
		CommandDispatcher dispatcher = HostRun.services().getDispatcher();
		Probe paid = new Probe(false);
		Probe free = new Probe(true);
		dispatcher.registerHandler("paid", paid);
		dispatcher.registerHandler("free", free);
		Command command = Bukkit.getPluginCommand("");
		// The first argument picks the registered handler by name.
		dispatcher.onCommand(Bukkit.getConsoleSender(), command, "", new String[] {"paid"});
		dispatcher.onCommand(Bukkit.getConsoleSender(), command, "", new String[] {"free"});
		// With the gate closed, the handler that is not marked free never runs.
		assertFalse(paid.ran.get());
		assertTrue(free.ran.get());
	}

	@Test
	void operatorsBareCommandStartsTheConfirmation() throws Exception {
		HostRun.host.run("A joins");
		HostRun.host.run("A op");
		HostRun.host.run("A: /");
		TimedConfirmCommand confirm = null;
		// If several handlers are TimedConfirmCommand, the last one found is the one checked.
		for (Object handler : HostRun.services().getHandlers()) {
			if (handler instanceof TimedConfirmCommand) {
				confirm = (TimedConfirmCommand) handler;
			}
		}
		Field locked = TimedConfirmCommand.class.getDeclaredField("locked");
		locked.setAccessible(true);
		// After the bare command, the private locked field must be true.
		assertTrue((Boolean) locked.get(confirm));
	}
}
