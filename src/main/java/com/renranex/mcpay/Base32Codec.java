package com.renranex.mcpay;

public final class Base32Codec extends BaseDefinition {

    public Base32Codec() {
        super(AlphabetStrings.decodeString(""), 6, 32);
    }
}
