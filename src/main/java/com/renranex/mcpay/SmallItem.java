package com.renranex.mcpay;

public final class SmallItem extends BaseItem {
    public SmallItem() {
        super(SmallItemText.decodeString(""), 24, 32);
    }
}
