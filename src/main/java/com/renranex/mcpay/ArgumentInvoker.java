/*
 * Declares an invoker variant that takes an argument, key and session state.
 */
package com.renranex.mcpay;

public interface ArgumentInvoker extends Invoker {
    boolean invoke(Object argumentObj, String key, Object sessionState);
}
