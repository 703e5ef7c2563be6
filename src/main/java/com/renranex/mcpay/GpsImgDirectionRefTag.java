/*
 * BaseDefinition given a decrypted name and fixed values 16 and 4.
 */
package com.renranex.mcpay;

public final class GpsImgDirectionRefTag extends BaseDefinition {
    public GpsImgDirectionRefTag() {
        super(StringDecoderC.decryptString(""), 16, 4);
    }
}
