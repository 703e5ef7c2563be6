package com.renranex.mcpay;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The log worker that {@link LogUtil} starts: it sends the queued lines to the console
 * until {@link LogUtil#stopWorker()} raises its stop flag, then sends what is left.
 */
public final class LogWorker extends Thread {
	private final BlockingQueue<String> queue = new LinkedBlockingQueue<>();

	public LogWorker() {
		setDaemon(true);
	}

	public static BlockingQueue<String> getQueue(LogWorker worker) {
		return worker.queue;
	}

	@Override
	public void run() {
		try {
			while (!LogUtil.getStoppedFlag().get()) {
				String line = queue.poll(100L, TimeUnit.MILLISECONDS);
				if (line != null) {
					LogUtil.getConsoleSender().sendMessage(line);
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		for (String line; (line = queue.poll()) != null; ) {
			LogUtil.getConsoleSender().sendMessage(line);
		}
	}
}
