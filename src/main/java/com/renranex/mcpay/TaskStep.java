package com.renranex.mcpay;

/**
 * Callback of a {@link PaymentTask}: {@link #execute()} runs when the order fails,
 * {@link #cancel()} when the code is ready and the task completes.
 */
public interface TaskStep {

    void execute();

    void cancel();
}
