/*
 * Wraps PaymentMapDisplay.startPayment for one display as a deferred Runnable.
 */
package com.renranex.mcpay;

public final class StartPaymentTask {

    public static Runnable create(PaymentMapDisplay task) {
        return () -> PaymentMapDisplay.startPayment(task);
    }
}
