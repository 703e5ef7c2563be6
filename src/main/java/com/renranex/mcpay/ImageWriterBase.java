/*
 * Abstract Image I/O writer base that supplies no metadata and leaves the actual writing to
 * subclasses, plus private static raster helpers that share no state. Together the helpers cover
 * preparing pixels for output. computeSourceRect trims image bounds to the write parameter's
 * source region and subsampling offsets. getTileRaster turns a possibly tiled image into one
 * raster. copyBandsWithRemap copies that raster row by row into a destination, with band selection
 * and x/y stepping. getRawData exposes the backing array of byte or unsigned-short buffers.
 */
package com.renranex.mcpay;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

public abstract class ImageWriterBase extends ImageWriter {

    /**
     * Returning null from this and the three other metadata methods tells the Image I/O framework
     * that metadata conversion and defaults are not supported.
     */
    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inMetadata, ImageTypeSpecifier type, ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inMetadata, ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier type, ImageWriteParam param) {
        return null;
    }

    /**
     * Returns the buffer's backing array without copying it. Type code 0 is DataBuffer.TYPE_BYTE
     * and 1 is TYPE_USHORT. Any other type, such as int or float, throws, with the numeric type
     * appended to the message.
     */
    private static final Object getRawData(final DataBuffer dBuf) {
        int dataType = dBuf.getDataType();
        switch (dataType) {
            case 0:
                return ((DataBufferByte)dBuf).getData();
            case 1:
                return ((DataBufferUShort)dBuf).getData();
            default:
                throw new IllegalArgumentException(MessageWrapper.wrapString(ErrorMessageStrings.decodeString(""))
                        + ErrorDetailStrings.decodeString("") + dataType);
        }
    }

    /**
     * Fills every row of dst from src. Destination row y reads source row bounds.y + y*yStep, and
     * destination pixel x reads source pixel x*xStep of that row. src must be non-empty, and each
     * srcBands entry must be a valid band index, with no more entries than src has bands.
     */
    private static void copyBandsWithRemap(final Raster src, final int[] srcBands, int xStep, final int yStep, final WritableRaster dst) {
        if (src == null) {
            throw new IllegalArgumentException(ErrorMessageStrings.decodeString(""));
        } else if (dst == null) {
            throw new IllegalArgumentException(ErrorDetailStrings.decodeString(""));
        } else {
            Rectangle bounds = src.getBounds();
            if (bounds.isEmpty()) {
                throw new IllegalArgumentException(ErrorMessageStrings.decodeString(""));
            } else {
                boolean copyPixel = false;
                int srcNumBands = src.getSampleModel().getNumBands();
                if (srcBands != null) {
                    if (srcBands.length > srcNumBands) {
                        throw new IllegalArgumentException(ErrorDetailStrings.decodeString(""));
                    }

                    // The band list counts as identity only when it has every band in order, e.g.
                    // {0,1,2} for three bands. A shorter or reordered list forces the per-band
                    // remapping path.
                    boolean identity = srcBands.length == srcNumBands;

                    for(int i = 0; i < srcBands.length; ++i) {
                        if (srcBands[i] < 0 || srcBands[i] >= srcNumBands) {
                            throw new IllegalArgumentException(ErrorMessageStrings.decodeString(""));
                        }

                        if (srcBands[i] != i) {
                            identity = false;
                        }
                    }

                    copyPixel = !identity;
                }

                int srcWidth = bounds.width;
                // One buffer holds a full source row. Selected samples are packed toward its start
                // in place, and then the first dstWidth pixels are written out.
                int[] pixels = new int[srcWidth * srcNumBands];
                int srcX = bounds.x;
                int srcY = bounds.y;
                int dstNumBands = srcBands != null ? srcBands.length : srcNumBands;
                int dstWidth = dst.getWidth();
                int dstMaxY = dst.getHeight() - 1;
                // Converts the step from pixels to array elements. For example, a step of 2 with 3
                // bands moves 6 elements between sampled pixels.
                xStep *= srcNumBands;

                for(int y = 0; y <= dstMaxY; ++y) {
                    src.getPixels(srcX, srcY, srcWidth, 1, pixels);
                    int i;
                    int j;
                    if (copyPixel) {
                        i = 0;
                        j = 0;

                        for(int x = 0; x < dstWidth; ++x) {
                            for(int b = 0; b < dstNumBands; ++b) {
                                pixels[j++] = pixels[i + srcBands[b]];
                            }

                            i += xStep;
                        }
                    } else {
                        // Pixel 0 is already at the start of the buffer, so this path begins at
                        // x=1. With xStep of one band group, i equals j and each pixel copies onto
                        // itself.
                        i = xStep;
                        j = srcNumBands;

                        for(int x = 1; x < dstWidth; ++x) {
                            int ts = i;

                            for(int b = 0; b < srcNumBands; ++b) {
                                pixels[j++] = pixels[ts++];
                            }

                            i += xStep;
                        }
                    }

                    dst.setPixels(0, y, dstWidth, 1, pixels);
                    // Advances the source row by the vertical step, so dst height times yStep must
                    // stay within src height.
                    srcY += yStep;
                }

            }
        }
    }

    public ImageWriterBase(ImageWriterSpi originatingProvider) {
            super(originatingProvider);
        }

    /**
     * For a single-tile image, returns that tile, or a child raster restricted to bounds that
     * shares its data and keeps the same coordinates. For a multi-tile image, copies the whole
     * image area into one raster.
     */
    private static final Raster getTileRaster(final RenderedImage ri, final Rectangle bounds) {
        if (ri == null) {
            throw new IllegalArgumentException(ErrorDetailStrings.decodeString(""));
        } else if (bounds == null) {
            throw new IllegalArgumentException(ErrorMessageStrings.decodeString(""));
        } else {
            Raster raster;
            if (ri.getNumXTiles() == 1 && ri.getNumYTiles() == 1) {
                raster = ri.getTile(ri.getMinTileX(), ri.getMinTileY());
                Rectangle tieBounds = raster.getBounds();
                if (!tieBounds.equals(bounds)) {
                    raster = raster.createChild(bounds.x, bounds.y, bounds.width, bounds.height, bounds.x, bounds.y, (int[])null);
                }
            } else {
                SampleModel sm = ri.getSampleModel();
                WritableRaster target;
                // When band 0 is 8 bits, the copy goes into a new interleaved byte raster at the
                // image origin. Otherwise null lets copyData create a compatible raster itself.
                if (sm.getSampleSize(0) == 8) {
                    target = Raster.createInterleavedRaster(0, ri.getWidth(), ri.getHeight(), sm.getNumBands(), new Point(ri.getMinX(), ri.getMinY()));
                } else {
                    target = null;
                }

                raster = ri.copyData(target);
            }

            return raster;
        }
    }

    /**
     * Intersects the bounds with the source region, then shifts the origin by the subsampling
     * offsets and shrinks the size by the same amounts. Example: (0,0,100,80) with offsets 2 and 1
     * gives (2,1,98,79).
     */
    private static final Rectangle computeSourceRect(final ImageWriteParam param, final int x, final int y, final int width, final int height) {
        Rectangle bounds = new Rectangle(x, y, width, height);
        if (param != null) {
            Rectangle srcRegion = param.getSourceRegion();
            if (srcRegion != null) {
                bounds = bounds.intersection(srcRegion);
            }
            int dx = param.getSubsamplingXOffset();
            int dy = param.getSubsamplingYOffset();
            bounds.x += dx;
            bounds.y += dy;
            bounds.width -= dx;
            bounds.height -= dy;
        }

        return bounds;
    }
}
