/*
 * Callback taking a provider, a target instance, a name and an argument object, and returning a
 * result.
 */
package com.renranex.mcpay;

public interface ParameterizedCallback extends Marker {

    public Object invoke(CallbackProvider provider, Object instance, String name, Object args);

}
