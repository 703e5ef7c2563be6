/*
 * Declares a TagFieldBase with a decoded name, code 0x9204 and 1024.
 */
package com.renranex.mcpay;

public final class RawTagField extends TagFieldBase {

    public RawTagField() {
        super(TagNameDecoder.decodeString(""), 0x9204, 1024);
    }
}
