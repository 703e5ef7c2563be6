/*
 * Starts the host and checks that the plug-in is enabled, that a join adds the player to the
 * worker's private lastSeen map and a quit removes them, and that stopping the host disables the
 * plug-in.
 */
package com.renranex.mcpay;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.jupiter.api.Test;

import standin.Host;

class StartTest {

	@SuppressWarnings("unchecked")
	private static Map<String, Long> lastSeen(PaymentManager manager) throws Exception {
		// lastSeen is private, so it is read through reflection.
		Field field = PaymentManager.class.getDeclaredField("lastSeen");
		field.setAccessible(true);
		return (Map<String, Long>) field.get(manager);
	}

	@Test
	void enablesRecordsJoinAndQuitAndDisables() throws Exception {
		Host host = HostRun.start();
		assertTrue(host.getPlugin().isEnabled());
		PaymentManager worker = HostRun.services().getWorker();
		host.run("A joins");
		assertTrue(lastSeen(worker).containsKey("A"));
		host.run("A quits");
		assertFalse(lastSeen(worker).containsKey("A"));
		host.stop();
		assertFalse(host.getPlugin().isEnabled());
	}
}
