/*
 * Builds a BaseDefinition from a decoded name and the numbers 41987 and 8, with two named entries
 * numbered 0 and 1.
 */
package com.renranex.mcpay;

public final class IfdTagSet extends BaseDefinition {
    public IfdTagSet() {
        super(ExifTagSetRes.decodeString(""), 41987, 8);
        addEntry(0, IfdNames.decodeString(""));
        addEntry(1, ExifTagSetRes.decodeString(""));
    }
}
