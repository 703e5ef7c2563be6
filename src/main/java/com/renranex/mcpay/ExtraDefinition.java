/*
 * BaseDefinition with a decoded name and two fixed numeric arguments.
 */
package com.renranex.mcpay;

public final class ExtraDefinition
extends BaseDefinition
{
    public ExtraDefinition() {
        super(PendingResult.decodeString(""), 37378, 32);
    }
}
