package com.renranex.mcpay;

public final class TextMediaType extends TypeDescriptor {
    public TextMediaType() {
        super(ValueHolder.unscramble(""), 520, 16);
    }
}
