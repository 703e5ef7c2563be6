/*
 * Runnable wrapper that, when run, passes the captured BackoffRetryTask to BackoffRetryTask.start,
 * so the start can be queued as a plain task.
 */
package com.renranex.mcpay;

public final class StatusRefreshTask implements Runnable {

    private StatusRefreshTask(final BackoffRetryTask task) {
        this.task = task;
    }

    public static Runnable create(final BackoffRetryTask task) {
        return new StatusRefreshTask(task);
    }

    @Override
    public void run() {
        BackoffRetryTask.start(this.task);
    }

    private final BackoffRetryTask task;
}
