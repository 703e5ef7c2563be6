/*
 * BaseItem subclass given a decoded name and fixed values 24 and 32.
 */
package com.renranex.mcpay;

public final class GpsDestBearingTag extends BaseItem {
    public GpsDestBearingTag() {
        super(SmallItemText.decodeString(""), 24, 32);
    }
}
