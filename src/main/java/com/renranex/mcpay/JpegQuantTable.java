/*
 * Parses one quantization table from the stream's current position: a precision nibble, a table-id
 * nibble, then 64 values of 8 or 16 bits, which become a JPEGQTable.
 */
package com.renranex.mcpay;

import java.io.IOException;

import javax.imageio.plugins.jpeg.JPEGQTable;
import javax.imageio.stream.ImageInputStream;

public final class JpegQuantTable {
    public int segmentLength;
    public final JpegHeader header;
    public int tableId;
    public int precision;
    public JPEGQTable quantTable;
    private static final int tableSize = 64;

    public JpegQuantTable(JpegHeader header, ImageInputStream inputStream) throws IOException {
        super();
        this.header = header;
        this.precision = ((int) inputStream.readBits(4));
        this.tableId = ((int) inputStream.readBits(4));
        // Precision 0 means 64 one-byte entries; any other value means 128 bytes, read as 64
        // big-endian 16-bit entries.
        byte[] data = new byte[this.precision == 0 ? 64 : 128];
        inputStream.readFully(data);
        int[] values = new int[tableSize];
        int i;
        // reorder the zigzag-stored entries
        for (i = 0; i < tableSize; ++i) {
            values[i] = this.precision == 0 ? (data[JpegHeader.zigzag[i]] & 255)
                    : ((data[2 * JpegHeader.zigzag[i]] & 255) << 8 | (data[2 * JpegHeader.zigzag[i] + 1] & 255));
        }

        this.quantTable = new JPEGQTable(values);
        // This is the data bytes plus the one byte holding both nibbles, e.g. 65 for an 8-bit
        // table.
        this.segmentLength = (data.length + 1);
    }
}
