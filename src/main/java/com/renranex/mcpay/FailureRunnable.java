/*
 * Captures a request context and its IllegalStateException so the failure can be handed to
 * PayClient.handleFailure later, when run; create is the only way to build one.
 */
package com.renranex.mcpay;

public final class FailureRunnable implements Runnable {
    private final RequestContext context;
    private final IllegalStateException error;

    @Override
    public void run() {
        PayClient.handleFailure(context, error);
    }

    public static Runnable create(RequestContext context, IllegalStateException error) {
        return new FailureRunnable(context, error);
    }

    private FailureRunnable(RequestContext context, IllegalStateException error) {
        this.context = context;
        this.error = error;
    }
}
