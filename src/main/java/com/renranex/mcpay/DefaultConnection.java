package com.renranex.mcpay;

public final class DefaultConnection extends BaseConnection {
    public DefaultConnection() {
        super(HttpAddress.decryptString(""), 37510, 128);
    }
}
