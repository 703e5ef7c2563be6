/*
 * Presents a byte array as a character stream, one byte per character, and marks end of input with
 * '\0' and eof.
 */
package com.renranex.mcpay;

public final class ByteArrayCharStream extends CharStream {

    private final byte[] bytes;

    @Override
    public void next() {
        pos++;
        // At or past the end of the array, ch becomes '\0' and eof is set, and every later call
        // keeps it that way.
        if (pos >= bytes.length) {
            ch = '\0';
            eof = true;
        } else {
            // The cast sign-extends, so a byte above 0x7F becomes a char in the range 0xFF80 to
            // 0xFFFF.
            ch = (char) bytes[pos];
        }
    }

    public ByteArrayCharStream(byte[] bytes) {
        this.bytes = bytes;
        // The first character is loaded before nextToken, so the first token is read as soon as
        // the stream is built.
        next();
        nextToken();
    }
}
