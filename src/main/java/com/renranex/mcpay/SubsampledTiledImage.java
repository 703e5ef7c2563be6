/*
 * Presents one image from an ImageSource as a tiled RenderedImage whose pixels are read on demand
 * at reduced resolution. The constructor takes a private copy of the read parameters and derives
 * the subsampled size and tile size by integer division. Every tile and region request goes
 * through readRegion. readRegion maps subsampled coordinates back to source coordinates, reads
 * with the shared parameters, and returns a raster placed at the requested origin. Because
 * readParam is changed on every read, reads are serialized.
 */
package com.renranex.mcpay;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageTypeSpecifier;

public final class SubsampledTiledImage implements RenderedImage {
    public ImageSource imageSource;
    public int imageIndex;
    public ImageReadParam readParam;
    public int subsamplingX;
    public int subsamplingY;
    public int width;
    public int height;
    public int tileWidth;
    public int tileHeight;
    public boolean subsampled;
    public ImageTypeSpecifier imageType;

    /**
     * fullWidth 1000 with X subsampling 3 gives width 333. A source tile width of 256 gives tile
     * width 85, rounded down.
     */
    public SubsampledTiledImage(ImageSource source, int index, ImageReadParam param,
                                int fullWidth, int fullHeight) throws IOException {
        this.imageSource = source;
        this.imageIndex = index;
        this.readParam = this.copyReadParam(param, false);
        this.subsamplingX = this.readParam.getSourceXSubsampling();
        this.subsamplingY = this.readParam.getSourceYSubsampling();
        this.subsampled = this.subsamplingX != 1 || this.subsamplingY != 1;
        this.width = fullWidth / this.subsamplingX;
        this.height = fullHeight / this.subsamplingY;
        this.tileWidth = source.getTileWidth(index) / this.subsamplingX;
        this.tileHeight = source.getTileHeight(index) / this.subsamplingY;
        // Only the first type reported for the image is used. It fixes the destination type and
        // the color and sample models reported below.
        this.imageType = (ImageTypeSpecifier)source.getImageTypes(index).next();
        this.readParam.setDestinationType(this.imageType);
    }

    /**
     * This is a ceiling division: width 333 and tile width 100 give 4 tile columns, the last one
     * partial.
     */
    public int getNumXTiles() {
        return (this.width + this.tileWidth - 1) / this.tileWidth;
    }

    public int getNumYTiles() {
        return (this.height + this.tileHeight - 1) / this.tileHeight;
    }

    public Raster getTile(int tileX, int tileY) {
        return this.getData(new Rectangle(tileX * this.tileWidth, tileY * this.tileHeight, this.tileWidth, this.tileHeight));
    }

    public Raster getData(Rectangle region) {
        return this.readRegion(region);
    }

    public Raster getData() {
        return this.readRegion(new Rectangle(0, 0, this.getWidth(), this.getHeight()));
    }

    /**
     * A null raster means a new raster covering the whole image. Otherwise only the raster's own
     * bounds are read and copied into it.
     */
    public WritableRaster copyData(WritableRaster raster) {
        if (raster == null) {
            return this.readRegion(new Rectangle(0, 0, this.getWidth(), this.getHeight()));
        } else {
            raster.setRect(this.readRegion(raster.getBounds()));
            return raster;
        }
    }

    /**
     * Synchronized because every call overwrites the source region on the single shared readParam
     * before reading.
     */
    public synchronized WritableRaster readRegion(Rectangle region) {
        // The region is given in subsampled coordinates; scale it back to source coordinates.
        this.readParam.setSourceRegion(this.subsampled ? new Rectangle(this.subsamplingX * region.x, this.subsamplingY * region.y, this.subsamplingX * region.width, this.subsamplingY * region.height) : region);

        try {
            BufferedImage image = this.imageSource.read(this.imageIndex, this.readParam);
            WritableRaster raster = image.getRaster();
            // The child raster shares the decoded data but reports its origin as (region.x,
            // region.y), so callers see pixels at the coordinates they asked for.
            return raster.createWritableChild(0, 0, raster.getWidth(), raster.getHeight(), region.x, region.y, null);
        } catch (IOException e) {
            // IOException is wrapped because the RenderedImage methods that call this cannot throw
            // checked exceptions.
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies subsampling, bands and destination offset into a new SubsampledReadParam. Region and
     * size limits are carried over only from a SubsampledReadParam source and are cleared
     * otherwise. Registries are copied only when copyRegistries is true, and the constructor
     * passes false.
     */
    private ImageReadParam copyReadParam(ImageReadParam source, boolean copyRegistries) {
        SubsampledReadParam copy = new SubsampledReadParam();
        copy.setSourceSubsampling(source.getSourceXSubsampling(), source.getSourceYSubsampling(), source.getSubsamplingXOffset(), source.getSubsamplingYOffset());
        copy.setSourceBands(source.getSourceBands());
        copy.setDestinationBands(source.getDestinationBands());
        copy.setDestinationOffset(source.getDestinationOffset());
        Iterator iterator;
        if (source instanceof SubsampledReadParam) {
            SubsampledReadParam sourceParam = (SubsampledReadParam)source;
            copy.setRegionLimit(sourceParam.getRegionLimit());
            copy.setSizeLimit(sourceParam.getSizeLimit());
            if (copyRegistries) {
                List registries = sourceParam.getRegistries();
                if (registries != null && (iterator = registries.iterator()) != null) {
                    while(iterator.hasNext()) {
                        RegistryIndex registry = (RegistryIndex)iterator.next();
                        copy.addRegistry(registry);
                    }
                }
            }
        } else {
            copy.setRegionLimit(null);
            copy.setSizeLimit(null);
        }

        return copy;
    }

    /**
     * The image and its tile grid both start at (0,0).
     */
    public int getMinX() {
        return 0;
    }

    public int getMinY() {
        return 0;
    }

    public int getMinTileX() {
        return 0;
    }

    public int getMinTileY() {
        return 0;
    }
    public int getTileGridXOffset(){return 0;}
    public int getTileGridYOffset(){return 0;}

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getTileWidth() {
        return this.tileWidth;
    }

    public int getTileHeight() {
        return this.tileHeight;
    }

    public ColorModel getColorModel() {
        return this.imageType.getColorModel();
    }

    public SampleModel getSampleModel() {
        return this.imageType.getSampleModel();
    }

    /**
     * No properties are supported, so every lookup returns the undefined marker.
     */
    public Object getProperty(String name) {
        return Image.UndefinedProperty;
    }

    public String[] getPropertyNames() {
        return null;
    }

    public Vector<RenderedImage> getSources() {
        return null;
    }


    // Decodes a string keyed on the calling method and class names.
    public static String decodeString(String source) {

        // Frame 1 is the direct caller, so the key is that caller's method name followed by its
        // class name. The same input yields different output when called from another method.
        StackTraceElement caller1 = (new RuntimeException()).getStackTrace()[1];
        StringBuffer temp = new StringBuffer(caller1.getClassName());
        temp.insert(0, caller1.getMethodName());
        String key = temp.toString();

        int uc = 4 << 3 ^ 4;
        int st = 1 << 3 ^ 1;
        int cl = 2 << 2 ^ 3;
        int stp = (2 ^ 5) << 4 ^ cl;

        int ks = key.length() - 1;
        char[] target = new char[source.length()];

        // Walks the input from its end in pairs. The first character of each pair is XORed with st
        // and the second with stp, and both use the same key character. The key index then steps
        // back one and wraps to the key's end.
        int i = source.length() - 1;
        int j = ks;

        while (i >= 0) {
            int index = i--;
            // With a key of length 5 and an input of length 4, positions 3 and 2 use key[4], and
            // positions 1 and 0 use key[3].
            target[index] = (char) (st ^ (source.charAt(index) ^ key.charAt(j)));
            if (i < 0) {
                break;
            }
            index = i--;
            target[index] = (char) (stp ^ (source.charAt(index) ^ key.charAt(j)));
            if (--j < 0) {
                j = ks;
            }
        }

        return new String(target);
    }
}
