/*
 * Single-method callback receiving a value paired with a string hint.
 */
package com.renranex.mcpay;

public interface ValueSink {
    void accept(String hint, Object value);
}
