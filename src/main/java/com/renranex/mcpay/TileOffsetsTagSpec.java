package com.renranex.mcpay;

/**
 * Tag specification with tag number 324 and type mask 16.
 */
public final class TileOffsetsTagSpec extends TagSpec {
    public TileOffsetsTagSpec() {
        super(TileTagText.decode(""), 324, 16);
    }
}
