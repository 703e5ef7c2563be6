/*
 * Supplies BaseFilter's constructor with a decoded name and the fixed values 316 and 4.
 */
package com.renranex.mcpay;

public final class Tag316Filter extends BaseFilter {

    public Tag316Filter() {
        super(FilterStrings.decodeString(""), 316, 4);
    }
}
