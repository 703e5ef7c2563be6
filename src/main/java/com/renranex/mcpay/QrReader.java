/*
 * Decodes an image that holds only the barcode. It samples the image's enclosing rectangle into a
 * fixed 30 by 33 bit grid, hands that grid to a ResultFinder, and wraps the found text and raw
 * bytes as a QR_CODE result. Without the PURE_BARCODE hint, or with no enclosing rectangle, it
 * throws NotFoundError.
 */
package com.renranex.mcpay;

import java.util.Map;

public final class QrReader implements Reader {

    private static final Point2[] EMPTY_POINTS = new Point2[0];
    private static final int GRID_WIDTH = 30;
    private static final int GRID_HEIGHT = 33;

    private final ResultFinder finder = new ResultFinder();

    @Override
    public BarcodeResult decode(NbtHandle image) throws NotFoundError, FormatError, ChecksumError {
        return decode(image, null);
    }

    @Override
    public BarcodeResult decode(NbtHandle image, Map hints) throws NotFoundError, FormatError, ChecksumError {
        // A null map, or one without the pure-barcode hint, fails at once.
        if (hints == null || !hints.containsKey(DecodeHints.PURE_BARCODE)) {
            throw NotFoundError.create();
        }
        ArchiveFile matrix = toBitMatrix(image.getHandle());
        DetectorResult detected = finder.find(matrix, hints);

        // An empty point array is passed, so the result carries no location points.
        BarcodeResult result = new BarcodeResult(detected.getText(), detected.getRaw(), EMPTY_POINTS,
                BarcodeFormat.QR_CODE);
        String metadataText;
        if ((metadataText = detected.getMetadataText()) != null) {
            result.putMetadata(Metadata.TEXT, metadataText);
        }
        return result;
    }

    @Override
    public void reset() {
        // do nothing
    }

    private static ArchiveFile toBitMatrix(ArchiveFile image) throws NotFoundError {
        int[] enclosingRectangle = image.getEnclosingRectangle();
        if (enclosingRectangle == null) {
            throw NotFoundError.create();
        }

        int left = enclosingRectangle[0];
        int top = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];

        // Sample the center of each cell; odd rows are shifted by half a cell.
        ArchiveFile matrix = new ArchiveFile(GRID_WIDTH, GRID_HEIGHT);
        for (int y = 0; y < GRID_HEIGHT; y++) {
            // For example, with top 10 and height 66, row y=1 samples 10 + (66 + 33) / 33 = 13,
            // which is the middle of the second two-pixel cell.
            int iy = top + (y * height + height / 2) / GRID_HEIGHT;
            for (int x = 0; x < GRID_WIDTH; x++) {
                // Odd rows add half a cell width. With left 0 and width 60, column x=0 samples
                // pixel 1 on even rows and pixel 2 on odd rows.
                int ix = left + ((x * width + width / 2 + (y & 1) * width / 2) / GRID_WIDTH);
                if (image.get(ix, iy)) {
                    matrix.set(x, y);
                }
            }
        }
        return matrix;
    }
}
