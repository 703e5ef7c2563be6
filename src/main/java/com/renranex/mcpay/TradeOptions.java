package com.renranex.mcpay;

/**
 * Marks the {@link TradeRecord} constructor that {@link TradeParser} may call; it carries nothing and is passed as null.
 */
public final class TradeOptions {

    private TradeOptions() {
    }
}
