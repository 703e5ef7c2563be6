package com.renranex.mcpay;

/**
 * The enter step that {@link PaymentManager#onEnter} hands on to. It has no body: the
 * worker's start on login is {@link PaymentManager#setReady()}, run by PayJob just before.
 */
public final class EnterStep {

    private EnterStep() {
    }

    public static void handle(PaymentManager manager, AppContext context) {
    }
}
