package com.renranex.mcpay;

public final class MenuLifecycleHandler
        extends AbstractMenu {

    @Override
    public void onClick() {
        throw new IllegalStateException();
    }

    @Override
    public synchronized void onAttach() {
        PLUGIN.getScheduler().schedule(TaskState.pending);
        PLUGIN.getScheduler().onAttach();
    }

    @Override
    public void onDestroy() {
        LifecycleHolder.current().onAttach();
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
