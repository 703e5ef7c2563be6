package com.renranex.mcpay;

public final class StringUtil
extends StringBase
{
    public static String decode(final String paramString) {
        return StringBase.decodeWith("", paramString);
    }
}
