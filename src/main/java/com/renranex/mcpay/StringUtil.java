/*
 * decode passes the value to StringBase.decodeWith with a fixed first argument.
 */
package com.renranex.mcpay;

public final class StringUtil
extends StringBase
{
    public static String decode(final String value) {
        return StringBase.decodeWith("", value);
    }
}
