package com.renranex.mcpay;

public final class TextTagField extends TagFieldBase {
    public TextTagField() {
        super(ResponseBody.decryptString(""), 0x920A, 32);
    }
}
