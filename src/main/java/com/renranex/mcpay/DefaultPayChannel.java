package com.renranex.mcpay;

public final class DefaultPayChannel extends BaseDefinition {
    public DefaultPayChannel() {
        super(RangeStringJoiner.decryptString(""), 0, 0b01 * 2 * 1);
    }
}
