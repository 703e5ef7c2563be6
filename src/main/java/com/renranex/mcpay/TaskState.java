package com.renranex.mcpay;

/**
 * State of a {@link PaymentTask}: created, order under way, map shown, aborted.
 */
public enum TaskState {
    IDLE,
    RUNNING,
    DONE,
    ABORTED
}
