/*
 * A Runnable that calls onComplete on the ErrorHandler it was built with; the private constructor
 * leaves create as the only way to build one.
 */
package com.renranex.mcpay;

public final class OpenNotifyTask implements Runnable {

    private final ErrorHandler handler;

    public static Runnable create(ErrorHandler handler) {
        return new OpenNotifyTask(handler);
    }

    private OpenNotifyTask(ErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.onComplete();
    }

}
