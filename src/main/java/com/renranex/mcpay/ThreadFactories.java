/*
 * A thread factory holding a name, a counter and a daemon flag; newThread passes all three to
 * TaskScheduler.newThread, so a counter shared between factories numbers their threads in one
 * sequence.
 */
package com.renranex.mcpay;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the plug-in's numbered threads through {@link TaskScheduler#newThread}.
 */
public final class ThreadFactories implements ThreadFactory {
	private final String name;
	private final AtomicInteger counter;
	private final boolean daemon;

	private ThreadFactories(String name, AtomicInteger counter, boolean daemon) {
		this.name = name;
		this.counter = counter;
		this.daemon = daemon;
	}

	public static ThreadFactory create(String name, AtomicInteger counter, boolean daemon) {
		return new ThreadFactories(name, counter, daemon);
	}

	@Override
	public Thread newThread(Runnable runnable) {
		return TaskScheduler.newThread(this.name, this.counter, this.daemon, runnable);
	}
}
