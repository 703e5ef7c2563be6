/*
 * Formats an input of exactly 84 units as three pieces in a fixed order: a head of START_BITS, a
 * 20-wide range from offset 48, and a packed date from offset 68 that is printed as yymmdd after
 * the parenthesised prefix. The overrides truncateValue and appendYear split a number at 100000:
 * the first keeps the low five decimal digits and the second prints the part above them, inside
 * parentheses after suffix.
 */
package com.renranex.mcpay;

public final class ExpiryDateFormat extends DateFormatBase {

    public ExpiryDateFormat(final Codec codec, final String suffix, final String prefix) {
        super(codec);

        this.suffix = suffix;
        this.prefix = prefix;
    }

    @Override
    public int truncateValue(final int value) {
      // Keeps the remainder below 100000, so 1234567 becomes 34567.
      return value % 100000;
    }

    private void appendDate(final StringBuilder payloadBuilder, final int offset) {
        final decoder_t decoder = this.getDecoder();

        final int ymdValue = decoder.readBits(offset, END_BITS);
 
        // 38400 means no date is encoded
        if (ymdValue == 38400) {
            return;
        }

        payloadBuilder.append('(');
        payloadBuilder.append(this.prefix);
        payloadBuilder.append(')');

        // The date is packed as (year * 12 + month - 1) * 32 + day. Tracing 7777: 7777 % 32 = 1 is
        // the day, 7777 / 32 = 243, 243 % 12 + 1 = 4 is the month, and 243 / 12 = 20 is the year,
        // so the output is 200401.
        final int dValue = (ymdValue) % 32;

        int monthValue = ymdValue / 32;

        final int mValue = (monthValue) % 12 + 1;
         
        monthValue = monthValue / 12;

        final int yValue = monthValue;

        // Only values below 10 get a leading zero. A value END_BITS wide can decode to a year as
        // high as 170, which prints as three digits.
        if ((yValue / 10) == 0) {
            payloadBuilder.append('0');
        }

        payloadBuilder.append(yValue);

        if ((mValue / 10) == 0) {
            payloadBuilder.append('0');
        }

        payloadBuilder.append(mValue);


        if ((dValue / 10) == 0) {
            payloadBuilder.append('0');
        }

        payloadBuilder.append(dValue);

     }

    @Override
    public void appendYear(final StringBuilder payload, final int year) {
      payload.append('(');
      payload.append(this.suffix);
      // Prints only the part above 100000, which is the complement of truncateValue, so 1234567
      // prints 12.
      payload.append(year / 100000);
      payload.append(')');
    }


    @Override
    public String format() throws DecodeException {

        final int bufferSize = this.getInput().size();

        // The last read ends exactly at this size, since the date at offset 68 plus END_BITS 16
        // gives 84, so any other size is rejected before anything is appended.
        if (bufferSize != 84) {
            throw DecodeException.create();
        }


        final StringBuilder payloadBuilder = new StringBuilder();

        this.appendHead(payloadBuilder, START_BITS);

        this.appendRange(payloadBuilder, 48, MIDDLE_BITS);

        this.appendDate(payloadBuilder, 68);

        return payloadBuilder.toString();
    }

    private final String suffix;
    private final String prefix;

    private static final int START_BITS = 8;
    private static final int MIDDLE_BITS = 20;
    private static final int END_BITS = 16;
}
