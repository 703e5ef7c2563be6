/*
 * Builds a BaseDefinition from a decoded name, 0x200 and 8, with named entries 0x1 and 0xe.
 */
package com.renranex.mcpay;

public final class ThumbnailTagSet extends BaseDefinition {
    public ThumbnailTagSet() {
        super(CacheKey.decodeString(""), 0x00000200, 8);
        addEntry(0x00000001, JpegTagSetRes.decodeString(""));
        addEntry(0x0000000e, CacheKey.decodeString(""));
    }
}
