/*
 * Tag field with code 0x9207 and argument 8, whose values 0 to 6 and 255 each map to a label, with
 * labels taken alternately from Commodity and StringDecoderC.
 */
package com.renranex.mcpay;

import org.lansafen.mcpay.util.json.Commodity;

public final class EnumTagField extends TagFieldBase {
    public EnumTagField() {
        super(StringDecoderC.decodeString(""), 0x9207, 8);
        addEntry(0, Commodity.decodeString(""));
        addEntry(1, StringDecoderC.decodeString(""));
        addEntry(2, Commodity.decodeString(""));
        addEntry(3, StringDecoderC.decodeString(""));
        addEntry(4, Commodity.decodeString(""));
        addEntry(5, StringDecoderC.decodeString(""));
        addEntry(6, Commodity.decodeString(""));
        addEntry(255, StringDecoderC.decodeString(""));
    }
}
