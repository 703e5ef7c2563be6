/*
 * Subclass whose only role is passing a decoded name, 36868 and 4 to FixedIntConfig.
 */
package com.renranex.mcpay;

public final class FixedIntConfigB extends FixedIntConfig {
    public FixedIntConfigB() {
        super(ImageInputStreamAdapter.decodeString(""), 36868, 4);
    }
}
