/*
 * Reads a tile's pixel bytes into a buffer. When the requested region differs from the tile and
 * its left edge is byte-aligned, prepare saves the tile bounds and swaps in the region's before
 * calling the superclass. readPixels then uses the saved bounds to seek to the region inside the
 * stored full-width rows, and finish restores them. The calls must run in the order prepare,
 * readPixels, finish, since the saved bounds and the active flag link them.
 */
package com.renranex.mcpay;

import java.io.IOException;

/**
 * Reads pixel rows, narrowing the bounds to the requested region when it
 * starts on a byte boundary.
 *
 */
public final class PackedBitRowReader extends ImageTileReader {

    private boolean active = false;
    private int startX;
    private int startY;
    private int width;
    private int height;

    @Override
    public void readPixels(byte[] buffer, int bufOffset, int bitsPerPixel, int bytesPerRow) throws IOException {
        if (active) {
            // Read only the region's bytes from each stored row.
            int blockSizeBytes = (regionWidth * bitsPerPixel + 7) / 8;
            // Byte length of one stored row of the original tile, rounded up; for example, a width
            // of 10 at 1 bit per pixel gives (10 + 7) / 8 = 2.
            int stride = ((width * bitsPerPixel + 7) / 8);
            int rowSkip = (stride) - blockSizeBytes;

            // The region's rows start below those of the saved tile, so the offset skips whole
            // stored rows and then the left margin in bytes. For example, regionX - startX = 16 at
            // 1 bit per pixel adds 2 bytes, which is exact because prepare only activates on a
            // byte-aligned edge.
            long imageOff = dataOffset + (regionY - startY) * stride + ((regionX - startX) * bitsPerPixel / 8);
            input.seek(imageOff);

            int limit = regionHeight - 1;
            for (int y = 0; y < regionHeight; y++) {
                input.read(buffer, bufOffset, blockSizeBytes);
                bufOffset += bytesPerRow;
                // No skip follows the last row, so the stream stops right after the region's final
                // byte.
                if (y != limit) {
                    input.skipBytes(rowSkip);
                }
            }
        } else {
            // Read whole rows, in one call when they are contiguous.
            input.seek(dataOffset);
            int read = (tileWidth * bitsPerPixel + 7) / 8;
            // When a packed tile row is exactly one buffer row long, the rows are contiguous and a
            // single read fills all of them.
            if (read == bytesPerRow) {
                input.read(buffer, bufOffset, read * tileHeight);
            } else {
                for (int y = 0; y < tileHeight; y++, bufOffset += bytesPerRow) {
                    input.read(buffer, bufOffset, read);
                }
            }
        }
    }

    @Override
    public void prepare() {
        int bitsPerPixel = 0;
        // Bits per pixel is the sum over all samples; for example, three 8-bit samples give 24.
        for (int i = 0, j = 0; i < bitsPerSample.length; i++, j = i) {
            bitsPerPixel += bitsPerSample[j];
        }

        // Narrow to the region only if it differs and starts on a byte boundary.
        if ((regionX != tileX || regionY != tileY
                || tileWidth != regionWidth || tileHeight != regionHeight)
                && ((regionX - tileX) * bitsPerPixel % 8) == 0) {

            // Byte alignment depends on bits per pixel: at 24 bits any x offset aligns, while at 1
            // bit only offsets that are multiples of 8 do. The saved tile bounds let readPixels
            // and finish recover the full stored layout.
            this.active = true;
            this.startX = tileX;
            this.startY = tileY;
            this.width = tileWidth;
            this.height = tileHeight;

            tileX = regionX;
            tileY = regionY;
            tileWidth = regionWidth;
            tileHeight = regionHeight;
        } else {
            this.active = false;
        }

        // This runs after the swap, so the superclass prepares with the region's bounds when
        // active.
        super.prepare();
    }

    @Override
    public void finish() throws IOException {
        // The tile bounds are restored only after the superclass has finished with the region's
        // bounds.
        super.finish();
        if (active) {
            this.tileX = startX;
            this.tileY = startY;
            this.tileWidth = width;
            this.tileHeight = height;
            this.active = false;
        }
    }

}
