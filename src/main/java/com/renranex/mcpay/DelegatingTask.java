/*
 * A Runnable that calls release on the held Releasable each time it runs.
 */
package com.renranex.mcpay;

public final class DelegatingTask implements Runnable {
    public final Releasable releasable;

    @Override
    public void run() {
        releasable.release();
    }

    public DelegatingTask(Releasable releasable) {
        this.releasable = releasable;
    }
}
