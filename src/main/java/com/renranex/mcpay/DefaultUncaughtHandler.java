/*
 * Singleton uncaught-exception handler that forwards each uncaught throwable, with the thread it
 * came from, to TaskScheduler.handleUncaught.
 */
package com.renranex.mcpay;

public final class DefaultUncaughtHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly when the class loads, so every getInstance call returns this same handler.
     */
    private static final DefaultUncaughtHandler instance = new DefaultUncaughtHandler();

    private DefaultUncaughtHandler() {
    }

    // accessor: getInstance returns instance
    public static Thread.UncaughtExceptionHandler getInstance() {
        return instance;
    }

    @Override
    // UncaughtExceptionHandler
    public void uncaughtException(Thread thread, Throwable th) {
        TaskScheduler.handleUncaught(thread, th);
    }

}
