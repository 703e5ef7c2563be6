package com.renranex.mcpay;

/**
 * Callback interface for receiving state-transition notifications from
 * a {@link AppContext}.
 *
 * @see AppContext
 */
public interface StateListener {

    /**
     * Invoked when the context enters a new state.
     *
     * @param context the source context
     */
    void onEnter(AppContext context);

    /**
     * Invoked when the context exits its current state.
     *
     * @param context the source context
     */
    void onExit(AppContext context);
}
