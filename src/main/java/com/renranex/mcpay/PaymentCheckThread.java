package com.renranex.mcpay;

import org.bukkit.entity.Player;

/**
 * Walks the online players and delivers what is queued for them ({@link PaymentManager#checkPlayer}).
 * Works only once the manager is ready, ends when it is stopped.
 */
public final class PaymentCheckThread extends Thread {
    private final PaymentManager manager;

    public PaymentCheckThread(PaymentManager manager) {
        this.manager = manager;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!PaymentManager.isStopped(manager).get()) {
            try {
                if (PaymentManager.isReadyFlag(manager).get()) {
                    for (Object player : TaskScheduler.getOnlinePlayers()) {
                        PaymentManager.checkPlayer(manager, (Player) player);
                    }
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
