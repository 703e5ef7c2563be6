package com.renranex.mcpay;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

/**
 * Reads JPEG-compressed segments.
 * <p>
 * When the directory carries JPEG tables, they are prepended to the segment
 * data so the embedded JPEG bytes are decoded correctly.
 */
public class JpegRepairingReader extends ImageReaderBase
{

    /** SOI (Start Of Image marker). */
    public static final int SOI = 216;
    /** EOI (End Of Image marker). */
    public static final int EOI = 217;

    public JpegRepairingReader()
    {
        super();
        this.needsRepair = false;

        this.jpegBytes = null;
        this.repairBuffer = new byte[0];
    }

    @Override
    public void readData(byte[] destination, int destinationOffset, int length,
            int segmentRawSize) throws IOException
    {
        this.imageInputStream.seek(streamPosition);
        ImageInputStream input;

        if (this.needsRepair)
        {
            /*
             * Find the EOI marker of the tables; without one the tables are
             * copied whole.
             */
            int last = jpegBytes.length - 2;
            while (last > 0
                    && !(((jpegBytes[last] & 0xff) == 0xff) && ((jpegBytes[last + 1] & 0xff) == EOI)))
            {
                --last;
            }
            int lastDataLength = last > 0 ? last : jpegBytes.length;

            /*
             * Assure backing array exists and copy the tables up to their EOI
             * marker into repairBuffer.
             */
            int initialToRepair = jpegBytes.length + this.byteCount;
            if (this.repairBuffer.length < initialToRepair)
            {
                this.repairBuffer = new byte[initialToRepair];
            }
            System.arraycopy(jpegBytes, 0, repairBuffer, 0, lastDataLength);

            int offsetToRepair = lastDataLength;
            /*
             * Drop the segment's own SOI marker; any other leading bytes are
             * kept.
             */
            final byte[] lastJpegBytes = new byte[2];
            lastJpegBytes[0] = (byte) this.imageInputStream.read();
            lastJpegBytes[1] = (byte) this.imageInputStream.read();
            if (((lastJpegBytes[0] & 0xff) != 0xff)
                    || ((lastJpegBytes[1] & 0xff) != SOI))
            {
                repairBuffer[offsetToRepair++] = lastJpegBytes[0];
                repairBuffer[offsetToRepair++] = lastJpegBytes[1];
            }
            this.imageInputStream.readFully(repairBuffer, offsetToRepair,
                    this.byteCount - 2);
            ByteArrayInputStream bais = new ByteArrayInputStream(repairBuffer);
            input = new MemoryCacheImageInputStream(bais);
        }
        else
        {
            input = this.imageInputStream;
        }
        this.imageReader.setInput(input, false, true);
        this.readParam.setDestination(this.destination);
        this.imageReader.read(0, this.readParam);
    }

    @Override
    public void initReader()
    {

        if (this.imageReader == null)
        {
            Iterator<?> readers = ImageIO
                    .getImageReadersByFormatName(com.renranex.mcpay.StringUtils.decodeString(""));
            if (!readers.hasNext())
            {
                throw new IllegalStateException(com.renranex.mcpay.ExceptionStrings.decodeString(""));
            }
            this.imageReader = (ImageReader) readers.next();
            this.readParam = this.imageReader.getDefaultReadParam();
        }

        // Tag 347 holds the JPEG tables
        final TiffField jpegTables = TiffDirectoryReader.class
                .cast(this.directoryReader).getField(347);
        if (jpegTables != null)
        {
            this.needsRepair = true;
            this.jpegBytes = jpegTables.getBytes();
        }
        else
        {
            this.needsRepair = false;
        }
    }

    @Override
    public void finalize() throws Throwable
    {
        super.finalize();
        this.imageReader.dispose();
    }

    /* Members */
    /** Whether the JPEG tables must be prepended to each segment. */
    public boolean needsRepair;
    /** The JPEG tables taken from the directory. */
    public byte[] jpegBytes;
    /** Reader for JPEG decoding. */
    public ImageReader imageReader = null;
    /** ImageReadParam for JPEG decoding. */
    public ImageReadParam readParam;
    /** Buffer for holding data to be repaired and decoded. */
    private byte[] repairBuffer;
}
