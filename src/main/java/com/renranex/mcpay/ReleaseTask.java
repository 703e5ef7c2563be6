package com.renranex.mcpay;

public final class ReleaseTask implements Runnable {

    private final ErrorHandler handler;

    public static Runnable create(ErrorHandler handler) {
        return new ReleaseTask(handler);
    }

    private ReleaseTask(ErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.onComplete();
    }

}
