package com.renranex.mcpay;

/**
 * Tag specification with tag number 27 and type mask 128.
 */
public final class ExtraTagSpec extends TagSpec {
    public ExtraTagSpec() {
        super(ExtraTagText.decode(""), 27, 128);
    }
}
