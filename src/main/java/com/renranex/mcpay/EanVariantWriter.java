package com.renranex.mcpay;

public final class EanVariantWriter extends UpcEanWriter {

    public EanVariantWriter() {
        super(VariantNames.decodeString(""), 41486, 32);
    }
}
