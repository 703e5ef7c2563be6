package com.renranex.mcpay;

public final class DefaultConfig extends BaseConfig {

    public DefaultConfig() {
        super(BlockGrid.decrypt(""), 10, 4);
    }

}
