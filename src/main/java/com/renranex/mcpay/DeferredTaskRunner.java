package com.renranex.mcpay;

import org.bukkit.Bukkit;

/**
 * Runnable that executes a stored {@link DeferredTask}.
 *
 * @see DeferredTask#runDeferred(DeferredTask)
 */
public final class DeferredTaskRunner implements Runnable {

    // ── State ────────────────────────────────────────────────────────────

    /** The deferred task to execute. */
    private final DeferredTask task;

    // ── Construction ─────────────────────────────────────────────────────

    /**
     * Private constructor; use {@link #create} for instantiation.
     *
     * @param task the deferred task to execute when {@link #run()} is called
     */
    private DeferredTaskRunner(DeferredTask task) {
        this.task = task;
    }

    // ── Runnable Contract ────────────────────────────────────────────────

    /**
     * Delegates execution to {@link DeferredTask#runDeferred(DeferredTask)}.
     */
    @Override
    public void run() {
        DeferredTask.runDeferred(task);
    }

    // ── Factory ──────────────────────────────────────────────────────────

    /**
     * Creates a new runner that will execute the supplied deferred task.
     *
     * @param task the deferred task
     * @return a runnable wrapping the task
     */
    public static Runnable create(DeferredTask task) {
        return new DeferredTaskRunner(task);
    }

    // ── Scheduling ───────────────────────────────────────────────────────

    /**
     * Runs the task on the server's main thread at the next tick.
     *
     * @param task the task to run
     */
    public static void schedule(Runnable task) {
        Bukkit.getScheduler().runTask(McPayPlugin.instance, task);
    }
}
