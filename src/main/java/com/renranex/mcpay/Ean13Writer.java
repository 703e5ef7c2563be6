/*
 * Builds the 95-module bar pattern of an EAN-13 barcode from a 12- or 13-digit string, and renders
 * no other barcode format. encodeBits first settles the full 13-digit code. It then writes start
 * guard, six left digits, middle guard, six right digits and end guard into one boolean array.
 * encodeChecked passes only EAN-13 requests on to the base class.
 */
package com.renranex.mcpay;

import java.util.Map;

public final class Ean13Writer extends BaseTask {
    
    /**
     * Total width is 3 (start) + 6×7 (left digits) + 5 (middle) + 6×7 (right digits) + 3 (end) =
     * 95 modules.
     */
    private static final int CODE_WIDTH = 95;
    
    @Override
    public boolean[] encodeBits(String contents) {
        int length = contents.length();
        int parities;
        String code;
        // A 12-digit input gets its check digit appended and a 13-digit input must already carry a
        // valid one. Any other length, such as 8 or 14, is rejected with the length in the
        // message, and checksum failures also surface as IllegalArgumentException.
        switch(length) {
            case 12:
                try {
                    int checksum = OneDBarcodeReader.computeChecksumDigit(contents);
                    code = contents + checksum;
                    break;
                } catch (EncodeException ex) {
                    throw new IllegalArgumentException(ex);
                }
            case 13:
                try {
                    if (!OneDBarcodeReader.validateChecksum(contents)) {
                        throw new IllegalArgumentException(CacheKey.decryptString(""));
                    }
                    code = contents;
                    break;
                } catch (EncodeException ex) {
                    throw new IllegalArgumentException(ErrorHandler.decryptString(""));
                }
            default:
                throw new IllegalArgumentException(CacheKey.decryptString("") + length);
        }

        // The leading digit is never drawn as bars; its table entry only decides which of digits 1
        // to 6 use the offset patterns.
        int digit = Character.digit(code.charAt(0), 10);
        parities = ParityTable.parities[digit];
        boolean[] result = new boolean[CODE_WIDTH];
        int pos = 0;
        // appendPattern returns how many modules it wrote, so pos always points at the next free
        // slot; the last call's return is dropped because the array is then full.
        pos += appendPattern(result, pos, OneDBarcodeReader.startEndPattern, true);

        int i;
        for(i = 1; i <= 6; ++i) {
            digit = Character.digit(code.charAt(i), 10);
            // the first digit's parity bits select the G patterns (offset by 10)
            if ((parities >> 6 - i & 1) == 1) {
                digit += 10;
            }

            pos += appendPattern(result, pos, OneDBarcodeReader.patterns[digit], false);
        }

        pos += appendPattern(result, pos, OneDBarcodeReader.guardPattern5, false);

        for(i = 7; i <= 12; ++i) {
            digit = Character.digit(code.charAt(i), 10);
            pos += appendPattern(result, pos, OneDBarcodeReader.baseTables[digit], true);
        }

        appendPattern(result, pos, OneDBarcodeReader.startEndPattern, true);
        return result;
    }


    @Override
    public BitMatrix encodeChecked(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException {
        // Any other format, such as QR_CODE, is refused before the base class does any rendering.
        if (format != BarcodeFormat.EAN_13) {
            throw new IllegalArgumentException(ErrorHandler.decryptString("") + format);
        } else {
            return super.encodeChecked(contents, format, width, height, hints);
        }
    }


}
