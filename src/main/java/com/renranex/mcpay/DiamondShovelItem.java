package com.renranex.mcpay;

public final class DiamondShovelItem extends BaseItem {
    public DiamondShovelItem() {
        super(ShovelItemText.decodeString(""), 277, 8);
    }
}
