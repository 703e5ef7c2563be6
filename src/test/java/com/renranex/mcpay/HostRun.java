package com.renranex.mcpay;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;

import standin.Host;

/** Starts the example host once per test class (each class runs in its own JVM). */
final class HostRun {
	static final ByteArrayOutputStream output = new ByteArrayOutputStream();
	static Host host;

	static synchronized Host start() throws Exception {
		if (host == null) {
			host = Host.start(new File("target/test-host/plugins/McPay"), new PrintStream(output, true, StandardCharsets.UTF_8));
		}
		return host;
	}

	static String output() {
		return output.toString(StandardCharsets.UTF_8);
	}

	// runs the task on the server thread and waits for it
	static void onServer(Runnable task) throws Exception {
		CompletableFuture<Void> done = new CompletableFuture<>();
		Bukkit.getScheduler().runTask(null, () -> {
			try {
				task.run();
			} finally {
				done.complete(null);
			}
		});
		done.get(10, TimeUnit.SECONDS);
	}

	static AppContext services() {
		return ((McPayPlugin) host.getPlugin()).getServices();
	}
}
