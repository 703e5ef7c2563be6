/*
 * A single shared uncaught-exception handler. It forwards each failing thread and its throwable to
 * TaskScheduler.handleUncaught, so any thread can use the instance from getInstance.
 */
package com.renranex.mcpay;

public final class ThreadErrorHandler implements Thread.UncaughtExceptionHandler {
	
	private static final ThreadErrorHandler INSTANCE = new ThreadErrorHandler();
	
	public static Thread.UncaughtExceptionHandler getInstance() {
		return INSTANCE;
	}
	
	private ThreadErrorHandler() {
	}
	
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		TaskScheduler.handleUncaught(t, e);
	}
	
}
