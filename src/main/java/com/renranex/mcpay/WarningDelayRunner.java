/*
 * Loops, asking the scheduler for the next delay from the current nano time, and stops on -1.
 * Otherwise it waits on the scheduler's own monitor, so a notify on the scheduler can wake it
 * early.
 */
package com.renranex.mcpay;

public final class WarningDelayRunner implements Runnable {
    @Override
    public void run() {
        while(true) {
            long delay;
            if((delay = this.scheduler.nextDelay(System.nanoTime())) == -1L) {
                return;
            }

            // A zero delay loops again at once without waiting.
            if(delay > 0L) {
                // split the nanosecond delay into milliseconds and remaining nanoseconds
                long millis = delay / 1000L / 1000L;
                // For example, 2,500,000 ns splits into 2 ms plus 500,000 ns, which keeps nanos
                // within the 0 to 999,999 range that wait accepts.
                long nanos = delay - millis * 1000L * 1000L;

                synchronized(this.scheduler) {
                    try {
                        // An interrupt only ends the current wait; the loop carries on.
                        this.scheduler.wait(millis, (int)nanos);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    public final DelayScheduler scheduler;

    public WarningDelayRunner(DelayScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
