/*
 * A fixed definition that passes a decoded string and two constant numbers to BaseDefinition.
 */
package com.renranex.mcpay;

public final class FixedBlockB extends BaseDefinition {
    public FixedBlockB() {
        super(ConfigKeys.decodeString(""), 26, 32);
    }
}
