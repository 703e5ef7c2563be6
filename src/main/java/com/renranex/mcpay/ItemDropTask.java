/*
 * Wraps PaymentMapDisplay.dropSavedItem for one display as a Runnable.
 */
package com.renranex.mcpay;

public final class ItemDropTask {

    public static Runnable create(PaymentMapDisplay task) {
        return () -> PaymentMapDisplay.dropSavedItem(task);
    }
}
