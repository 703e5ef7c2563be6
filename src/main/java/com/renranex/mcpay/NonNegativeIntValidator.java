/*
 * Rejects a numeric parameter below zero by throwing ClobKeyStrings, with a message that holds the
 * parameter name and its value.
 */
package com.renranex.mcpay;

public final class NonNegativeIntValidator implements ParameterValidator {

    @Override
    public void checkNonNegative(final String paramName, final String value) throws ClobKeyStrings {
        // Integer.parseInt throws NumberFormatException for text that is not an int, and that
        // exception propagates instead of ClobKeyStrings.
        if (Integer.parseInt(value) < 0) {
            throw new ClobKeyStrings(CombinatoricsUtil.decodeString("") + paramName + MessageText.decodeString("") +  value + CombinatoricsUtil.decodeString(""));
        }
    }

}
