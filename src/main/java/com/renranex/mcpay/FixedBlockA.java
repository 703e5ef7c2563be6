/*
 * A fixed definition that passes a decoded string and two constant numbers to BaseDefinition.
 */
package com.renranex.mcpay;

public final class FixedBlockA extends BaseDefinition {
    public FixedBlockA() {
        super(SettingKeys.decodeString(""), 40962, 24);
    }
}
