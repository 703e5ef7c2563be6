/*
 * Wraps PaymentMapDisplay.restoreHeldItem for one display as a Runnable to run later.
 */
package com.renranex.mcpay;

public final class RestoreItemTask {

    public static Runnable create(PaymentMapDisplay task) {
        return () -> PaymentMapDisplay.restoreHeldItem(task);
    }
}
