/*
 * Builds a BaseDefinition from a decoded name and the numbers 34737 and 4, with no entries.
 */
package com.renranex.mcpay;

public final class ProfileTagSet extends BaseDefinition {
    public ProfileTagSet() {
        super(ProfileNames.decodeString(""), 34737, 4);
    }
}
