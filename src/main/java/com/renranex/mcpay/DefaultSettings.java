package com.renranex.mcpay;

public final class DefaultSettings extends BaseDefinition {
    public DefaultSettings() {
        super(ConstantTable.decodeWithStackKey(""), 11, 32);
    }
}
