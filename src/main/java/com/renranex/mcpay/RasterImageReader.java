/*
 * Abstract base for ImageIO readers that keeps index and offset tracking state and provides
 * helpers for subsampled raster copies and sample comparison. copyRasterSamples copies every
 * jumpx-th column and every jumpy-th row of each band from a source raster into a destination.
 * Float and double data go through float buffers, and all other data types go through int buffers.
 * Stream metadata is always reported as null.
 */
package com.renranex.mcpay;

import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;

public abstract class RasterImageReader extends ImageReader {
    private int startIndex;
    private int currentIndex;
    private long previousOffset = Long.MIN_VALUE;
    private int tileMarker = -1;
    private ArrayList cache = new ArrayList();

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Both index fields hold -1 until a subclass sets them, and getCurrentIndex reports that
     * value.
     */
    public RasterImageReader(ImageReaderSpi originatingProvider) {
        super(originatingProvider);
        startIndex = -1;
        currentIndex = -1;
    }

    private static final void copyRasterSamples(Raster src,
                                                int jumpx, int jumpy,
                                                WritableRaster dst) {
        int srcx, srcy, dstx, dsty, band;
        int startx = src.getMinX();
        int starty = src.getMinY();
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int dstminx = dst.getMinX();
        int dstminy = dst.getMinY();
        int dstmaxx = dstminx + dst.getWidth();
        int endy = starty + srcHeight;
        int numBands = src.getSampleModel().getNumBands();
        int dtype = src.getSampleModel().getDataType();
        // dwidth is the subsampled row length, found by ceiling division. Example: srcWidth 10 and
        // jumpx 3 give (10 + 2) / 3 = 4 columns, taken from 0, 3, 6 and 9.
        int dwidth = (srcWidth + jumpx - 1) / jumpx;
        // Double samples are also carried through float arrays here.
        if (dtype == DataBuffer.TYPE_FLOAT || dtype == DataBuffer.TYPE_DOUBLE) {
            float[] data = new float[srcWidth];
            float[] ddata = new float[dwidth];
            for (band = 0; band < numBands; band++) {
                // Each pass reads one full source row, keeps every jumpx-th sample and writes one
                // destination row. The destination row advances by one for every jumpy source
                // rows.
                for (srcy = starty, dsty = dstminy;
                     srcy < endy;
                     srcy += jumpy, dsty++) {
                    src.getSamples(startx, srcy, srcWidth, 1,
                            band, data);
                    for (srcx = 0, dstx = 0;
                         srcx < srcWidth;
                         srcx += jumpx, dstx++) {
                        ddata[dstx] = data[srcx];
                    }
                    // The write spans the full destination width, so dst.getWidth() must not
                    // exceed dwidth or setSamples would read past the end of ddata.
                    dst.setSamples(dstminx, dsty, dstmaxx - dstminx, 1,
                            band, ddata);
                }
            }
        } else {
            int[] data = new int[srcWidth];
            int[] ddata = new int[dwidth];
            for (band = 0; band < numBands; band++) {
                for (srcy = starty, dsty = dstminy;
                     srcy < endy;
                     srcy += jumpy, dsty++) {
                    src.getSamples(startx, srcy, srcWidth, 1,
                            band, data);
                    for (srcx = 0, dstx = 0;
                         srcx < srcWidth;
                         srcx += jumpx, dstx++) {
                        ddata[dstx] = data[srcx];
                    }
                    dst.setSamples(dstminx, dsty, dstmaxx - dstminx, 1,
                            band, ddata);
                }
            }
        }
    }

    /**
     * Returns the stream metadata associated with this source. The base
     * class implementation always returns {@code null}.
     *
     * @return always {@code null}.
     * @throws IOException never
     */
    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        return null;
    }

    /**
     * Two nulls match and a single null does not. Otherwise the lengths and every element must be
     * equal, which gives the same result as java.util.Arrays.equals for int arrays.
     */
    private static boolean sameSamples(int[] actual, int[] expected) {
        if (expected == null && actual == null) {
            return true;
        }
        if ((actual == null && expected != null)
                || (actual != null && expected == null)) {
            return false;
        }
        if(actual.length != expected.length) {
            return false;
        }
        for (int i = 0; i < expected.length; i++) {
            if (actual[i] != expected[i]) {
                return false;
            }
        }
        return true;
    }

}
