/*
 * A fixed definition that sets entry 1 to a second decoded string after the base setup.
 */
package com.renranex.mcpay;

public final class FixedBlockC extends BaseDefinition {
    public FixedBlockC() {
        super(LabelKeys.decodeString(""), 41729, 128);
        setEntry(1, NameKeys.decodeString(""));
    }
}
