/*
 * Builds a BaseDefinition from a decoded name and the numbers 19 and 4, with no entries.
 */
package com.renranex.mcpay;

public final class ShortTagSet extends BaseDefinition {
    public ShortTagSet() {
        super(ShortNames.decodeString(""), 19, 4);
    }
}
