package com.renranex.mcpay;

public final class MainMenu extends BaseDefinition {
    public MainMenu() {
        super(StringCipher.decodeString(""), 291, 8);
    }
}
