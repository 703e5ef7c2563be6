package com.renranex.mcpay;

/**
 * Tells whether a payment task is under way on the server (PaymentMapDisplay.isReady
 * refuses a second one while the server hands out map id 0 to every map).
 */
public final class PaymentChecker {

    public static boolean isPaymentUnderway() {
        return McPayPlugin.instance.getServices().getWorker().hasTasks();
    }
}
