package com.renranex.mcpay;

/**
 * Tag specification with tag number 41995 and type mask 128.
 */
public final class TiffTagSpec extends TagSpec {
    public TiffTagSpec() {
        super(TiffTagText.decode(""), 41995, 128);
    }
}
