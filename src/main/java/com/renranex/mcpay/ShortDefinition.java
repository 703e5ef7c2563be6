/*
 * BaseDefinition built from a decoded name and two fixed numbers.
 */
package com.renranex.mcpay;

public final class ShortDefinition
extends BaseDefinition
{
    public ShortDefinition() {
        super(CommandHandler.decodeString(""), 4, 32);
    }
}
