/*
 * BaseDefinition given a decrypted name and fixed values 0 and 2.
 */
package com.renranex.mcpay;

public final class GpsVersionIdTag extends BaseDefinition {
    public GpsVersionIdTag() {
        // The expression 0b01 * 2 * 1 equals 2.
        super(RangeStringJoiner.decryptString(""), 0, 0b01 * 2 * 1);
    }
}
