/*
 * Encodes bytes as standard padded Base64 without line breaks.
 */
package com.renranex.mcpay;

import java.util.Base64;

public final class ByteText {
    private ByteText() {
    }

    public static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
