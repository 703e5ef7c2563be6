/*
 * Adapts an ExpiringRequestCache to Runnable so its expiry pass can be scheduled; each run calls
 * runExpiry on the cache given to wrap.
 */
package com.renranex.mcpay;

public final class TaskRunnable implements Runnable {
    private final ExpiringRequestCache cache;

    public static Runnable wrap(ExpiringRequestCache cache) {
        return new TaskRunnable(cache);
    }

    private TaskRunnable(ExpiringRequestCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        ExpiringRequestCache.runExpiry(cache);
    }
}
