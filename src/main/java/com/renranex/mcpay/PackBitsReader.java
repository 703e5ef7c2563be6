package com.renranex.mcpay;

import java.io.IOException;

public final class PackBitsReader extends ImageReaderBase {
    @Override
    public void readRow(byte[] dest, int destOffset, int sampleNum, int sampleStride) throws IOException {
        input.seek(offset);
        byte[] data = new byte[byteCount];
        input.readFully(data);

        int bps = (bitsPerSample * sampleNum + 7) / 8;
        byte[] unpacked;
        int upOffset;
        if (bps == sampleStride) {
            unpacked = dest;
            upOffset = destOffset;
        } else {
            unpacked = new byte[bps * samplesPerPixel];
            upOffset = 0;
        }

        unpackBits(data, 0, unpacked, upOffset);
        if (bps != sampleStride) {
            int idx = 0;
            for (int sample = 0; sample < samplesPerPixel; sample++, destOffset += sampleStride, idx += bps) {
                System.arraycopy(unpacked, idx, dest, destOffset, bps);
            }
        }
    }

    /**
     * Unpacks PackBits data starting at {@code off} into {@code dest} starting at {@code p}.
     * <p/>
     * <pre>
     * Loop until exit condition is met
     * Read the next source byte into n
     * If n >= 0 and n <= 127
     * than copy the next n + 1 bytes literally
     * elseif n <= -1 and n >= -127
     * than copy the next byte -n + 1 times
     * elseif n = -128
     * than do nothing (no-op)
     * endloop
     * </pre>
     *
     * @return the number of bytes written to {@code dest}
     */
    public int unpackBits(byte[] data, int off, byte[] dest, int p) throws IOException {
        int start = p;
        final int end = dest.length;
        final int dEnd = data.length;
        try {
            while (p < end && off < dEnd) {
                int b = data[off++];
                if (b >= 0 && b <= 127) {
                    // the next n + 1 bytes are literal
                    for (int i = 0; i < b + 1; i++) dest[p++] = data[off++];
                } else if (b <= -1 && b >= -127) {
                    // repeat next byte -n + 1 times
                    byte rb = data[off++];
                    for (int i = 0; i < -b + 1; i++) dest[p++] = rb;

                } else {
                    // a value of -128 is a no-op; the next byte is the next header
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            if (source instanceof ImageSource) {
                ImageSource is = (ImageSource) source;
                is.reportError(ErrorHandler.decryptString(""));
            }
        }
        return p - start;
    }
}
