/*
 * An empty interface declaring no members; implementing it adds only the type.
 */
package com.renranex.mcpay;

public interface Marker {}
