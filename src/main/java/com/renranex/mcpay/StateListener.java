package com.renranex.mcpay;

/**
 * Callback interface for receiving state-transition notifications from
 * a {@link AppContext}.
 *
 * @see AppContext
 */
public interface StateListener {

    /**
     * Invoked when a callback enters a new state.
     *
     * @param callback the source callback
     */
    void onEnter(AppContext callback);

    /**
     * Invoked when a callback exits its current state.
     *
     * @param callback the source callback
     */
    void onExit(AppContext callback);
}
