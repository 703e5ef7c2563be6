/*
 * Null-safe emptiness check: true for a null or zero-length string.
 */
package com.renranex.mcpay;

public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
