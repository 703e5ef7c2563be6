/*
 * UpcEanWriter subclass given a decoded name and fixed values 41486 and 32.
 */
package com.renranex.mcpay;

public final class FocalPlaneXResolutionTag extends UpcEanWriter {

    public FocalPlaneXResolutionTag() {
        super(VariantNames.decodeString(""), 41486, 32);
    }
}
