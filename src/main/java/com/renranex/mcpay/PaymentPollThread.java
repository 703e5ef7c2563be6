package com.renranex.mcpay;

/**
 * Asks the platform for paid orders now and then ({@link PaymentManager#startWatch()}); the answers
 * become notices. Works only once the manager is ready, ends when it is stopped.
 */
public final class PaymentPollThread extends Thread {
    private static final long INTERVAL = 30000L;
    private final PaymentManager manager;

    public PaymentPollThread(PaymentManager manager) {
        this.manager = manager;
        setDaemon(true);
    }

    @Override
    public void run() {
        long next = 0L;
        while (!PaymentManager.isStopped(manager).get()) {
            try {
                if (PaymentManager.isReadyFlag(manager).get() && System.currentTimeMillis() >= next) {
                    next = System.currentTimeMillis() + INTERVAL;
                    manager.startWatch().get();
                }
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                ErrorLog.log(e);
            }
        }
    }
}
