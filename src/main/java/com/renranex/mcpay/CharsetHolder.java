package com.renranex.mcpay;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charsets header values are re-encoded from and to.
 */
public final class CharsetHolder {
    public static final Charset sourceCharset = StandardCharsets.UTF_8;
    public static final Charset targetCharset = StandardCharsets.ISO_8859_1;

    private CharsetHolder() {
    }
}
