package com.renranex.mcpay;

public final class ResourceDefinition extends BaseDefinition {
    public ResourceDefinition() {
        super(NameTexts.decryptString(""), 0x13F, 0x20);
    }
}
