/*
 * Compresses one-bit-per-pixel rasters with CCITT T.4 (Group 3 fax) coding for TIFF output.
 * applyMetadata() keeps the 1-D/2-D and EOL-alignment options in step with tag 292 (T4Options).
 * encodeRaster() allocates a worst-case buffer, runs encodeCodedLine() and writes the result to
 * the inherited stream. The coding itself relies on the inherited bit buffer and code writers.
 */
package com.renranex.mcpay;

import java.io.IOException;

import javax.imageio.IIOException;
import javax.imageio.metadata.IIOMetadata;

public final class CcittT4Encoder extends ImageCompressor {
    private boolean oneDimensional = false;
    private boolean eolAligned = false;

    @Override
    public int encodeRaster(byte[] data, int byteOffset, int width,
            int height, int[] bitsPerSample, int stride) throws IOException {
        // only single-sample, one-bit images are supported
        if (bitsPerSample.length == 1 && bitsPerSample[0] == 1) {
            byte[] b;
            // Worst-case bytes per row at 12 bits per pixel pair; for a width of 100: (50*12 + 9)
            // / 8 = 76 bytes.
            int size = (((width + 1) / 2) * 12 + 2 + 7) / 8;
            // Adds 2 bytes per row for its line marker and 12 for the six end-of-page markers
            // written at the end.
            b = new byte[height * (size + 2) + 12];
            size = encodeCodedLine(this.oneDimensional,
                    this.eolAligned, data, stride, byteOffset * 8, width,
                    height, b);
            this.stream.write(b, 0, size);
            return size;
        }
        throw new IIOException(EncoderErrorText.decode(""));
    }

    public CcittT4Encoder() {
        // Compression value 3 is the TIFF code for CCITT T.4.
        super(EncoderNameText.decode(""), 3, true);
    }

    @Override
    public void applyMetadata(IIOMetadata metadata) {
        super.applyMetadata(metadata);
        if (metadata instanceof TagMetadata) {
            TagMetadata tagMetadata = (TagMetadata) metadata;
            TagEntry field;
            // read the options from tag 292 if present, otherwise write them
            if ((field = tagMetadata.getEntry(292)) != null) {
                // Bit 0 of T4Options selects 2-D coding and bit 2 requests fill bits before each
                // EOL, so bit 0 clear means 1-D only.
                int options = field.getAsInt(0);
                this.oneDimensional = (options & 1) == 0;
                this.eolAligned = (options & 4) == 4;
                return;
            }
            // With no tag present, the current options are written instead; with the default
            // fields this stores 1 (2-D, unaligned) as a single LONG (type 4).
            long[] l = new long[1];
            l[0] = (this.oneDimensional ? 0 : 1)
                    | (this.eolAligned ? 4 : 0);
            field = new TagEntry(TagRegistry2.getInstance()
                    .getTag(292), 4, 1, l);
            tagMetadata.rootDirectory.addEntry(field);
        }
    }

    public int encodeCodedLine(boolean oneDimensional, boolean eolAligned,
            byte[] data, int scanlineStride, int bitOffset, int width,
            int height, byte[] lines) {
        int rowOffset = 0;
        int c = 0;
        resetBits();
        // In 2-D mode rows 0, 2, 4… are coded 1-D and rows 1, 3, 5… are coded against the row
        // above them.
        int rowsPerGroup = 2;
        for (int row = 0; row < height; row++) {
            if (!oneDimensional && row % rowsPerGroup != 0) {
                // code this row against the previous row of the same buffer
                c += writeLineMarker(oneDimensional, eolAligned, false, lines, c);
                int refOffset = rowOffset - scanlineStride;
                int a0 = bitOffset;
                int end = bitOffset + width;
                // a1 is a0 itself when the first bit is 1, otherwise the first change at or after
                // a0; b1 is found the same way on the reference row.
                int a1 = ((data[rowOffset + (a0 >>> 3)] & 0xff) >>> 7 - (a0 & 7) & 1) != 0 ? a0
                        : nextChange(data, rowOffset, a0, end);
                int b1 = ((data[refOffset + (a0 >>> 3)] & 0xff) >>> 7 - (a0 & 7) & 1) != 0 ? a0
                        : nextChange(data, refOffset, a0, end);
                int color = 0;
                while (true) {
                    int b2 = nextChange(data, refOffset, b1, end);
                    // Pass mode applies when the reference run ends (b2) before a1.
                    if (b2 < a1) {
                        // pass mode
                        c += writeCode(lines, c, passCode, 0);
                        a0 = b2;
                    } else {
                        // Maps the offset b1 - a1 from -3..3 onto code indexes 0..6; for example
                        // a1 = 10 and b1 = 12 give index 5.
                        int delta = b1 - a1 + 3;
                        if (delta <= 6 && delta >= 0) {
                            // vertical mode
                            c += writeCode(lines, c, verticalCodes, delta);
                            a0 = a1;
                        } else {
                            // horizontal mode
                            int a2 = nextChange(data, rowOffset, a1, end);
                            c += writeCode(lines, c, horizontalCode, 0);
                            c += writeRun(lines, c, a1 - a0, color);
                            c += writeRun(lines, c, a2 - a1, color ^ 1);
                            a0 = a2;
                        }
                    }
                    if (a0 >= end) {
                        break;
                    }
                    // The colour at a0 decides which colour the next runs start with.
                    color = (data[rowOffset + (a0 >>> 3)] & 0xff) >>> 7 - (a0 & 7) & 1;
                    a1 = nextChange(data, rowOffset, a0, end);
                    b1 = nextChange(data, refOffset, a0, end);
                    // b1 must start a run of the opposite colour to a0, so a change into the same
                    // colour is skipped.
                    if (((data[refOffset + (b1 >>> 3)] & 0xff) >>> 7 - (b1 & 7) & 1) == color) {
                        b1 = nextChange(data, refOffset, b1, end);
                    }
                }
            } else {
                c += writeLineMarker(oneDimensional, eolAligned, true, lines, c);
                c += encodeRow(data, rowOffset, bitOffset, width, lines, c);
            }
            rowOffset += scanlineStride;
        }
        // Six consecutive EOL markers form the return-to-control sequence that ends the page.
        for (int w = 0; w < 6; w++) {
            c += writeLineMarker(oneDimensional, eolAligned, true,
                    lines, c);
        }
        // flush the remaining buffered bits
        while (this.bitsInBuffer > 0) {
            lines[c++] = (byte) (this.bitBuffer >>> 24);
            this.bitBuffer <<= 8;
            this.bitsInBuffer -= 8;
        }
        // Maps each output byte through ByteTables.BYTE_MAP when byte translation is enabled.
        if (this.translateBytes) {
            for (int b = 0; b < c; b++) {
                lines[b] = ByteTables.BYTE_MAP[lines[b] & 255];
            }
        }
        return c;
    }
}
