/*
 * Ties the shared PayClient.apiClient to the menu lifecycle: onOpen connects it and onDestroy
 * closes it. Clicking, ticking or closing this menu throws IllegalStateException.
 */
package com.renranex.mcpay;

public final class MenuLifecycleHandler
        extends AbstractMenu {

    @Override
    public void onClick() {
        throw new IllegalStateException();
    }

    @Override
    public synchronized void onOpen() {
        PayClient.apiClient.connect();
    }

    @Override
    public void onDestroy() {
        PayClient.apiClient.close();
    }

    @Override
    public void onTick() {
        throw new IllegalStateException();
    }

    @Override
    public void onClose() {
        throw new IllegalStateException();
    }

}
