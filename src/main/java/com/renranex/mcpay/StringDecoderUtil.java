/*
 * Static wrapper that hands the value to the inherited decryptString.
 */
package com.renranex.mcpay;

public final class StringDecoderUtil extends StringBase {
    public static String decode(String value) {
        return decryptString("", value);
    }
}
