package com.renranex.mcpay;

/**
 * A task that {@link DeferredTaskRunner} runs later.
 */
public interface DeferredTask extends Runnable {

    static void runDeferred(DeferredTask task) {
        task.run();
    }
}
