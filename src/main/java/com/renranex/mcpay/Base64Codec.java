/*
 * Converts bytes to Base64 text and back. encode and encodeUrl both run encodeWith, and differ
 * only in which 64-entry lookup table turns each 6-bit group into a symbol. decode accepts the
 * symbols of both tables in one pass, so output from either encoder decodes with the same method.
 * Bad input makes decode return null rather than throw.
 */
package com.renranex.mcpay;

import java.io.UnsupportedEncodingException;

public final class Base64Codec {
    private static final byte[] STANDARD_ALPHABET =
        {};
    private static final byte[] URL_SAFE_ALPHABET =
        {};
    
    public static String encodeUrl(byte[] source) {
        return encodeWith(source, URL_SAFE_ALPHABET);
    }

    private Base64Codec() {}

    public static String encode(byte[] source) {
        return encodeWith(source, STANDARD_ALPHABET);
    }

    /**
     * Each 3 input bytes become 4 symbols, and a 1- or 2-byte tail is padded with '=' to a full
     * group of 4. The output size is (length + 2) / 3 * 4, so 4 bytes give 8 symbols: one full
     * triad, then a 1-byte tail that ends in "==".
     */
    private static String encodeWith(byte[] source, byte[] alphabet) {
        byte[] result = new byte[(source.length + 2) / 3 * 4];
        // Marks where the tail starts; for length 5 it is 3.
        int triadCount = source.length - source.length % 3;
        int offsetRead = 0, offsetWrite = 0;
        for (; offsetRead < triadCount; offsetRead += 3) {
            // Masking with 0xFF undoes sign extension of Java's signed bytes, so the shifts see
            // values 0..255.
            result[offsetWrite++] = alphabet[(source[offsetRead    ] & 0xFF) >> 2];
            result[offsetWrite++] = alphabet[(source[offsetRead    ] &    3) << 4 | 
                                             (source[offsetRead + 1] & 0xFF) >> 4];
            result[offsetWrite++] = alphabet[(source[offsetRead + 1] & 0x0F) << 2 | 
                                             (source[offsetRead + 2] & 0xFF) >> 6];
            result[offsetWrite++] = alphabet[ source[offsetRead + 2] & 0x3F       ];
        }
        switch (source.length % 3) {
        case 1:
            result[offsetWrite++] = alphabet[(source[triadCount] & 0xFF) >> 2];
            // With a 1-byte tail, its low 2 bits fill the top of the second symbol and the
            // remaining 4 bits are zero.
            result[offsetWrite++] = alphabet[(source[triadCount] &    3) << 4];
            result[offsetWrite++] = '=';
            result[offsetWrite++] = '=';
            break;
        case 2:
            result[offsetWrite++] = alphabet[(source[triadCount    ] & 0xFF) >> 2];
            result[offsetWrite++] = alphabet[(source[triadCount    ] &    3) << 4 | 
                                             (source[triadCount + 1] & 0xFF) >> 4];
            result[offsetWrite++] = alphabet[(source[triadCount + 1] & 0x0F) << 2];
            result[offsetWrite++] = '=';
            break;
        }

        try {
            // Turns the symbol bytes into a String using the charset named by
            // StringDecoderA.decodeString; an unsupported charset surfaces as AssertionError.
            return new String(result, StringDecoderA.decodeString(""));
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns null for any character that is neither whitespace nor in one of the two tables, and
     * also when the symbol count leaves a remainder of 1.
     */
    public static byte[] decode(String in) {
        int iOff = 0;
        // Strip trailing padding and whitespace
        int iLen = in.length();
        boolean whitespace;
        while (true) {
            boolean shouldContinue = false;
            if (iLen <= 0) {
                break;
            }
            char lastChar = in.charAt(iLen - 1);
            if (lastChar == '=' || lastChar == '\n' || lastChar == '\r' ||
                    lastChar == ' ' || lastChar == '\t') {
                shouldContinue = true;
            }
            if (shouldContinue) {
                iLen--;
                continue;
            }
            break;
        }
        // The long cast keeps iLen * 6 from overflowing. The size is an upper bound, because
        // whitespace inside the input counts toward iLen but yields no bytes; "TWE=" trims to 3
        // characters and allocates 3 * 6 / 8 = 2 bytes.
        byte[] oBuf = new byte[(int) ((long) iLen * 6 / 8)];
        int oOff = 0, iEnd = iOff + iLen;
        int buffer = 0;
        int accumulatedGroups = 0;
        int lookupValue = 0;
        
        for (; iOff < iEnd; iOff++) {
            whitespace = false; // Set for whitespace, which is skipped
            
            char currentChar = in.charAt(iOff);
            if (currentChar >= 'A' && currentChar <= 'Z') {
                lookupValue = currentChar - 'A';
            } else if (currentChar >= 'a' && currentChar <= 'z') {
                // Maps 'a' to 26 and '0' to 52.
                lookupValue = currentChar - ('a' - 26);
            } else if (currentChar >= '0' && currentChar <= '9') {
                lookupValue = currentChar - ('0' - 52);
            } else if (currentChar == '+' || currentChar == '-') {
                // '+' and '-' both give 62, and '/' and '_' both give 63, so standard and URL-safe
                // input are both accepted.
                lookupValue = 62;
            } else if (currentChar == '/' || currentChar == '_') {
                lookupValue = 63;
            } else if (currentChar == '\n' || currentChar == '\r' ||
                       currentChar == ' ' || currentChar == '\t') {
                whitespace = true;
            } else {
                return null;
            }
            
            if (!whitespace) {
                accumulatedGroups++;
                // Each symbol adds 6 bits. Only the low 24 bits are read once 4 symbols are
                // complete, so older bits shifted above them have no effect.
                buffer = (buffer << 6) | (byte) lookupValue;

                if (accumulatedGroups % 4 == 0) {
                    oBuf[oOff++] = (byte) (buffer >> 16);
                    oBuf[oOff++] = (byte) (buffer >> 8);
                    oBuf[oOff++] = (byte) buffer;
                }
            }
        }

        // Two leftover symbols carry 12 bits, which is one byte, and three carry 18 bits, which is
        // two bytes; the shift moves them to the top of a 24-bit frame. For "TWE" the leftover is
        // 3, so buffer is shifted by 6 and two bytes are written.
        int leftover = accumulatedGroups % 4;
        if (leftover == 1) {
            // Not valid Base64 input.
            return null;
        } else if (leftover == 2) {
            buffer = buffer << 12;
            oBuf[oOff++] = (byte)(buffer >> 16);
        } else if (leftover == 3) {
            buffer = buffer << 6;
            oBuf[oOff++] = (byte)(buffer >> 16);
            oBuf[oOff++] = (byte)(buffer >> 8);
        }

        // The buffer is returned as is when its size was exact; otherwise, as with embedded
        // whitespace, only the written prefix is copied out.
        if (oOff == oBuf.length) {
            return oBuf;
        }

        byte[] decodedResult = new byte[oOff];
        System.arraycopy(oBuf, 0, decodedResult, 0, oOff);
        return decodedResult;
    }
}
