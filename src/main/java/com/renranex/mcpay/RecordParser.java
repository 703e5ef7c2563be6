/*
 * Turns a barcode result's path into a ParsedRecord of keyed fields separated by ';'. It returns
 * null when the path lacks the expected prefix or the first field.
 */
package com.renranex.mcpay;

public final class RecordParser extends UrlUtils {

    @Override
    public ParsedRecord route(BarcodeResult input) {
        String text;
        if (!(text = getPath(input)).startsWith(StringDecoderE.decodeString("")))
            return null;
        // Drops the first 5 characters, the length the prefix check above relies on.
        text = text.substring(5);
        String field;
        // The field read first must be present and non-empty, while the others may be null. A
        // missing str falls back to a decoded default, and flag becomes false when absent, because
        // Boolean.parseBoolean gives false for null.
        if ((field = splitFirst(StringDecoderA.decodeString(""),
                text, ';', false)) == null || field.isEmpty()) {
            return null;
        }
        String extKey1 = splitFirst(StringDecoderE.decodeString(""),
                text, ';', false);
        String str;
        if ((str = splitFirst(StringDecoderA.decodeString(""),
                text, ';', false)) == null) {
            str = StringDecoderE.decodeString("");
        }
        boolean flag = Boolean.parseBoolean(splitFirst(StringDecoderA.decodeString(""),
                text, ';', false));
        String extKey2 = splitFirst(StringDecoderE.decodeString(""),
                text, ';', false);
        String extKey3 = splitFirst(StringDecoderA.decodeString(""),
                text, ';', false);
        String extKey4 = splitFirst(StringDecoderE.decodeString(""),
                text, ';', false);
        String extKey5 = splitFirst(StringDecoderA.decodeString(""),
                text, ';', false);
        // str comes before field in the constructor's argument order.
        return new ParsedRecord(
            str,
            field,
            extKey1,
            flag,
            extKey2,
            extKey3,
            extKey4,
            extKey5);
    }
}
