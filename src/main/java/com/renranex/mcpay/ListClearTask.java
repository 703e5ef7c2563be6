/*
 * Defers a ProtectionListener.clearItemFrames call on the given list until run is invoked.
 */
package com.renranex.mcpay;

import java.util.List;

public final class ListClearTask implements Runnable {

    private final List list;

    @Override
    public void run() {
        ProtectionListener.clearItemFrames(list);
    }

    private ListClearTask(List list) {
        this.list = list;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static Runnable create(List list) {
        return new ListClearTask(list);
    }
}
