/*
 * BaseDefinition given a decoded name and two fixed numeric arguments.
 */
package com.renranex.mcpay;

public final class WideDefinition
extends BaseDefinition
{
    public WideDefinition() {
        super(StringTableTwo.decodeString(""), 257, 24);
    }
}
