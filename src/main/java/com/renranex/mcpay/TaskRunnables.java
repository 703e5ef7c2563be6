/*
 * Captures task, payment type, amount and callback, and defers PaymentTask.dispatch until the
 * Runnable runs.
 */
package com.renranex.mcpay;

import com.renranex.mcpay.api.PaymentType;

public final class TaskRunnables {

    public static Runnable create(PaymentTask task, PaymentType type, int amount, TaskStep callback) {
        return () -> PaymentTask.dispatch(task, type, amount, callback);
    }
}
