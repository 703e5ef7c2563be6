/*
 * Recognizes a barcode's text as an email-style payload. The text must start with a fixed prefix,
 * its address list must split successfully, and every piece must pass isEmail. The addresses and
 * two extracted fields are then packed into a ParseResult; any failed check returns null instead.
 */
package com.renranex.mcpay;

import java.util.regex.Pattern;

public final class EmailParser extends Parser {
    private static final Pattern emailPattern = Pattern.compile(NamedRunnable.decodeString(""));

    @Override
    public ParseResult parse(BarcodeResult barcodeResult) {
        String[] splitWithPattern;
        String text = textOf(barcodeResult);
        if (!text.startsWith(NamedRunnable.decodeString(""))) {
            return null;
        }
        if ((splitWithPattern = splitWithPattern(StringDecoderB.decodeString(""), text, true)) == null) {
            return null;
        }
        for (String str : splitWithPattern) {
            if (!isEmail(str)) {
                return null;
            }
        }
        return new ParseResult(splitWithPattern, null, null, extractField(NamedRunnable.decodeString(""), text, false), extractField(StringDecoderB.decodeString(""), text, false));
    }

    public static boolean isEmail(String str) {
        // A string passes only if it is non-null, fully matches the pattern, and contains an '@'
        // (char code 64).
        return str != null && emailPattern.matcher(str).matches() && str.indexOf(64) >= 0;
    }
}
