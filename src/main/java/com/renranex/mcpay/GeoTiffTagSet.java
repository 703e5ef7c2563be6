/*
 * Builds a BaseDefinition from a decoded name and the numbers 281 and 8, with no entries.
 */
package com.renranex.mcpay;

public final class GeoTiffTagSet extends BaseDefinition {
    public GeoTiffTagSet() {
        super(GeoTiffNames.decodeString(""), 281, 8);
    }
}
