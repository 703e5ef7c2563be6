/*
 * Subclass whose only role is passing a decoded name, 37122 and 32 to FixedIntConfig.
 */
package com.renranex.mcpay;

public final class FixedIntConfigA extends FixedIntConfig {
    public FixedIntConfigA() {
        super(StringDecoderA.decodeString(""), 37122, 32);
    }
}
