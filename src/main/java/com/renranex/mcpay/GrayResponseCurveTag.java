/*
 * BaseDefinition given a decoded name and fixed values 291 and 8.
 */
package com.renranex.mcpay;

public final class GrayResponseCurveTag extends BaseDefinition {
    public GrayResponseCurveTag() {
        super(StringCipher.decodeString(""), 291, 8);
    }
}
