/*
 * BaseDefinition given a decoded name and fixed values 6 and 32.
 */
package com.renranex.mcpay;

public final class GpsAltitudeTag extends BaseDefinition {

    public GpsAltitudeTag() {
        super(AlphabetStrings.decodeString(""), 6, 32);
    }
}
