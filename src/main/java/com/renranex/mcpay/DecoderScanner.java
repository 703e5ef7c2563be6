package com.renranex.mcpay;

import java.util.List;
import java.util.Map;

/**
 * Reads a barcode from an image, either directly from a pure image or by first detecting the grid.
 */
public class DecoderScanner implements BarcodeReader {

    private final BarcodeDecoder decoder = new BarcodeDecoder();
    private static final BarcodePoint[] EMPTY_RESULTS = new BarcodePoint[0];

    public final BarcodeDecoder getDecoder() {
        return decoder;
    }

    @Override
    public void reset() {
        // do nothing
    }

    /**
     * <p>Locates and decodes a Barcode in an image.</p>
     *
     * @return the decoded Barcode
     * @throws BarcodeNotFoundException if a Barcode cannot be found or cannot be decoded
     */
    @Override
    public BarcodeResult decodeSimple(NbtHandle imageData) throws BarcodeNotFoundException, BarcodeChecksumException, BarcodeFormatException {
        return decode(imageData, null);
    }

    /**
     * <p>Locates and decodes a Barcode in an image.</p>
     *
     * @return the decoded Barcode
     * @throws BarcodeNotFoundException if a Barcode cannot be found or cannot be decoded
     */
    @Override
    public final BarcodeResult decode(NbtHandle imageData, Map hints) throws BarcodeNotFoundException, BarcodeChecksumException, BarcodeFormatException {
        DecoderResult result;
        BarcodePoint[] points;
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitGrid bits = sampleGrid(imageData.getBitGrid());
            result = getDecoder().decode(bits, hints);
            points = EMPTY_RESULTS;
        } else {
            BitGrid binarized = imageData.getBitGrid();
            GridDetector finder = new GridDetector(binarized);
            DetectionResult detectorResult = finder.detect(hints);
            result = getDecoder().decode(detectorResult.getBits(), hints);
            points = detectorResult.getPoints();
        }

        // If the code was mirrored, let the mirror data correct the points.
        if (result.getOther() instanceof MirrorData) {
            ((MirrorData) result.getOther()).applyMirroredCorrection(points);
        }

        BarcodeResult barcodeResult = new BarcodeResult(result.getText(),
                result.getRawBytes(),
                points,
                BarcodeFormat.QR_CODE);
        List byteSegments = result.getByteSegments();
        if (byteSegments != null) {
            barcodeResult.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = result.getEcLevel();
        if (ecLevel != null) {
            barcodeResult.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        if (result.hasStructuredAppend()) {
            barcodeResult.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE,
                    result.getStructuredAppendSequenceNumber());
            barcodeResult.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY,
                    result.getStructuredAppendParity());
        }
        return barcodeResult;
    }
	
	/**
     * Samples the bits of an unrotated barcode that fills the area between its top-left
     * and bottom-right dark pixels.
     *
     * @param image input image
     * @return a BitGrid holding one bit per module
     * @throws BarcodeNotFoundException if a Barcode cannot be found
     */
    private static BitGrid sampleGrid(BitGrid image) throws BarcodeNotFoundException {

        int[] leftTopBlack = image.getTopLeftOnBit();
        int[] rightBottomBlack = image.getBottomRightOnBit();

        if (leftTopBlack == null || rightBottomBlack == null) {
            throw BarcodeNotFoundException.getInstance();
        }

        float moduleSize = getModuleSize(leftTopBlack, image);

        int top = leftTopBlack[1];
        int bottom = rightBottomBlack[1];
        int left = leftTopBlack[0];
        int right = rightBottomBlack[0];

        if (left >= right || top >= bottom) {
            throw BarcodeNotFoundException.getInstance();
        }

        if (bottom - top != right - left) {
            // Not square: assume the code is square and move the right edge to match the height.
            right = left + (bottom - top);
            if (right >= image.getWidth()) {
                // Abort if that would lie outside the image
                throw BarcodeNotFoundException.getInstance();
            }
        }

        int matrixWidth = Math.round((right - left + 1) / moduleSize);
        int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw BarcodeNotFoundException.getInstance();
        }
        if (matrixHeight != matrixWidth) {
            throw BarcodeNotFoundException.getInstance();
        }
        int nudge = (int) (moduleSize / 2.0f);

        // Sample from the middle of each module.
        top += nudge;
        left += nudge;

        // Pull back if the last sampled module would lie past the found edge.
        {
            int extra = left + (int) (moduleSize * (matrixWidth - 1)) - right;
            if (extra > 0) {
                if (extra > nudge) {
                    // Accept at most half a module of overshoot
                    throw BarcodeNotFoundException.getInstance();
                }
                left -= extra;
            }
        }
        {
            int extra = top + (int) (moduleSize * (matrixHeight - 1)) - bottom;
            if (extra > 0) {
                if (extra > nudge) {
                    // Accept at most half a module of overshoot
                    throw BarcodeNotFoundException.getInstance();
                }
                top -= extra;
            }
        }

        BitGrid bits = new BitGrid(matrixWidth, matrixHeight);
        for (int y = 0; y < matrixHeight; y++) {
            int iOffset = top + (int) (y * moduleSize);
            for (int x = 0; x < matrixWidth; x++) {
                if (image.get(left + (int) (x * moduleSize), iOffset)) {
                    bits.set(x, y);
                }
            }
        }
        return bits;
    }

    // Walks diagonally from the top-left dark pixel until the fifth colour change and takes that run as 7 modules.
    private static float getModuleSize(int[] leftTopBlack, BitGrid image) throws BarcodeNotFoundException {
        int height = image.getHeight();
        int width = image.getWidth();
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];
        boolean inBlack = true;
        int transitions = 0;
        while (x < width && y < height) {
            if (inBlack != image.get(x, y)) {
                if (++transitions == 5) {
                    break;
                }
                inBlack = !inBlack;
            }
            x++;
            y++;
        }
        if (x == width || y == height) {
            throw BarcodeNotFoundException.getInstance();
        }
        return (x - leftTopBlack[0]) / 7.0f;
    }
}
