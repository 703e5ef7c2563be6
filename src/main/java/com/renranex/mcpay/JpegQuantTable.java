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
        byte[] data = new byte[64];
        inputStream.readFully(data);
        int[] values = new int[64];
        int i;
        // reorder the zigzag-stored entries
        for (i = 0; i < 64; ++i) {
            values[i] = (data[JpegHeader.zigzag[i]] & 255);
        }

        this.quantTable = new JPEGQTable(values);
        this.segmentLength = (values.length + 1);
    }
}
