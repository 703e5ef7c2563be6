package com.renranex.mcpay;

public final class HexEncoder extends BaseDefinition {
    public HexEncoder() {
        super(StringDecoderC.decryptString(""), 16, 4);
    }
}
