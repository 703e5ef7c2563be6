/*
 * Reads the six data digits of a UPC-E barcode row and builds the digits at the front and end from
 * the pattern parities. It also expands a UPC-E string so the inherited checksum test can run on
 * it. decodeRow fills the result through decodeDigit and then appendParity, and checkChecksum
 * expands its input before deferring to the superclass.
 */
package com.renranex.mcpay;

public final class UpcEExpander extends OneDBarcodeReader {
    /**
     * Six unit-width bars, which findGuardAfter matches as the end guard.
     */
    private static final int[] unitWidths = new int[]{1, 1, 1, 1, 1, 1};
    /**
     * Row k, column d holds the 6-bit parity mask that adds digit k at the front and digit d at
     * the end. For example, mask 56 (binary 111000) gives a leading 0 and a trailing 0.
     */
    public static final int[][] parityTable = new int[][]{
        {56, 52, 50, 49, 44, 38, 35, 42, 41, 37},
        {7, 11, 13, 14, 19, 25, 28, 21, 22, 26}
    };
    /**
     * The four bar widths of one digit. The array is shared by every decodeRow call on this
     * instance, which is why it is cleared at the start.
     */
    private final int[] widths = new int[4];

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.UPC_E;
    }

    @Override
    public int[] findGuardAfter(BarcodeRow row, int rowOffset) throws NotFoundException {
        return findPatternRange(row, rowOffset, true, unitWidths);
    }

    @Override
    public int decodeRow(BarcodeRow row, int[] startGuardRange, StringBuilder result) throws NotFoundException {
        int[] widths = this.widths;
        widths[0] = 0;
        widths[1] = 0;
        widths[2] = 0;
        widths[3] = 0;

        // Decoding stops after six digits or when the offset reaches the row end, whichever comes
        // first.
        int end = row.getSize();
        int rowOffset = startGuardRange[1];

        int lgPatternFound = 0;
        int i = 0;

        int bestMatch;
        for(bestMatch = i; i < 6 && rowOffset < end; ++i) {
            // A match of 10 or more marks the other parity set. The % 10 keeps the digit itself,
            // so both 3 and 13 append '3'.
            bestMatch = decodeDigit(row, widths, rowOffset, patterns);
            result.append((char)(bestMatch % 10 + 48));
            int counterCount = widths.length;

            for(int j = 0; j < counterCount; ++j) {
                // Advancing by the sum of the four widths puts rowOffset at the start of the next
                // digit.
                rowOffset += widths[j];
            }

            if(bestMatch >= 10) {
                // The first digit sets bit 5 and the last sets bit 0. For example, if only digits
                // 0, 1 and 2 match 10 or more, the mask is 32+16+8 = 56.
                lgPatternFound |= 1 << 5 - i;
            }
        }

        // Runs even when fewer than six digits were read. A mask missing from the table ends in
        // NotFoundException.
        appendParity(result, lgPatternFound);
        return rowOffset;
    }

    private static void appendParity(StringBuilder result, int parity) throws NotFoundException {
        int k;
        for(k = 0; k <= 1; ++k) {
            for(int d = 0; d < 10; ++d) {
                if(parity == parityTable[k][d]) {
                    // insert(0) puts the row index before the six digits, and append puts the
                    // column index after them.
                    result.insert(0, (char)(k + 48));
                    result.append((char)(d + 48));
                    return;
                }
            }
        }

        // No table entry equals the mask, so the row is rejected.
        throw NotFoundException.getNotFoundInstance();
    }

    public static String expandUpcE(String upce) {
        char[] upceChars = new char[6];

        StringBuilder result;
        // Copies characters 1 to 6 as the data digits, so the input needs at least seven
        // characters or getChars throws StringIndexOutOfBoundsException.
        upce.getChars(1, 7, upceChars, 0);
        result = new StringBuilder(12);
        result.append(upce.charAt(0));
        char lastChar = upceChars[5];
        // The last data character decides where the fixed inserted text goes. With last character
        // '3', for example, the result is the first three data characters, then the inserted text,
        // then data characters 4 and 5.
        switch(lastChar) {
            case '0':
            case '1':
            case '2':
                result.append(upceChars, 0, 2);
                result.append(lastChar);
                result.append(UpcText.decodeString(""));
                result.append(upceChars, 2, 3);
                break;
            case '3':
                result.append(upceChars, 0, 3);
                result.append(ExpansionText.decodeString(""));
                result.append(upceChars, 3, 2);
                break;
            case '4':
                result.append(upceChars, 0, 4);
                result.append(UpcText.decodeString(""));
                result.append(upceChars[4]);
                break;
            default:
                result.append(upceChars, 0, 5);
                result.append(ExpansionText.decodeString(""));
                result.append(lastChar);
        }

        // An eighth character is carried to the end when present.
        if(upce.length() >= 8) {
            result.append(upce.charAt(7));
        }

        return result.toString();
    }

    @Override
    public boolean checkChecksum(String s) throws InvalidFormatException {
        // Checks the checksum of the expanded form rather than the short one.
        return super.checkChecksum(expandUpcE(s));
    }
}
