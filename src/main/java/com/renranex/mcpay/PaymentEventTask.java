/*
 * Holds one API payment event and one plugin payment event, two distinct PaymentEvent types, so
 * that run hands both to PaymentManager.callEvents in a single call.
 */
package com.renranex.mcpay;

import org.lansafen.mcpay.event.PaymentEvent;

public final class PaymentEventTask implements Runnable {

    private final PaymentEvent pluginEvent;
    /**
     * Fully qualified because the simple name PaymentEvent already refers to the imported plugin
     * event class.
     */
    private final com.renranex.mcpay.api.event.PaymentEvent event;

    @Override
    public void run() {
        PaymentManager.callEvents(this.event, this.pluginEvent);
    }

    private PaymentEventTask(com.renranex.mcpay.api.event.PaymentEvent event, PaymentEvent pluginEvent) {
        this.event = event;
        this.pluginEvent = pluginEvent;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static Runnable create(com.renranex.mcpay.api.event.PaymentEvent event, PaymentEvent pluginEvent) {
        return new PaymentEventTask(event, pluginEvent);
    }

}
