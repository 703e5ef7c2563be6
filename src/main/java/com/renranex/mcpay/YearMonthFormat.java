/*
 * Formats an input of at least 48 units in three steps: the head of LONG_WIDTH, then a SHORT_WIDTH
 * value read at offset 48 wrapped between a decoded opening string and ')', then the text of the
 * bytes read from offset 50 onward.
 */
package com.renranex.mcpay;

public final class YearMonthFormat extends MonthFormatBase {

    public YearMonthFormat(final Codec codec) {
        super(codec);
    }

    @Override
    public String format() throws DecodeException, InvalidFormatException {
        final int bufferSize = this.getInput().size();

        if (bufferSize < 48) {
            throw DecodeException.create();
        }

        final StringBuilder payloadBuilder = new StringBuilder();
        this.appendHead(payloadBuilder, LONG_WIDTH);

        final decoder_t decoder = this.getDecoder();
        final int lastDigit = decoder.readBits(48, SHORT_WIDTH);

        payloadBuilder.append(FormatStrings.decodeString(""));
        payloadBuilder.append(lastDigit);
        payloadBuilder.append(')');

        // Offset 50 starts right after the 2-wide value read at offset 48.
        payloadBuilder.append(decoder.readBytes(50, null).getText());

        return payloadBuilder.toString();
    }

    private static final int SHORT_WIDTH = 2;
    private static final int LONG_WIDTH = 8;
}
