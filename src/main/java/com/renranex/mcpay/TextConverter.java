package com.renranex.mcpay;

/**
 * Text of a value, as the legacy event copies it.
 */
public final class TextConverter {

    private TextConverter() {
    }

    public static String toText(Object value) {
        return String.valueOf(value);
    }
}
