/*
 * Definition that hands BaseDefinition a decoded name and the fixed values 264 and 8.
 */
package com.renranex.mcpay;

public final class FixedLengthDescriptor extends BaseDefinition {

    public FixedLengthDescriptor() {
        super(TextDecoder.decode(""), 264, 8);
    }
}
