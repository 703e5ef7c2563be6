/*
 * Passes a string through the inherited concatStrings with an empty first argument.
 */
package com.renranex.mcpay;

public final class StringWrapper extends StringBase {

    public static String wrapString(String string) {
        return concatStrings("", string);
    }
}
