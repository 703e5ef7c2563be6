package com.renranex.mcpay;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;

import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.MemoryCacheImageInputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

public final class TiffJpegWriter extends JpegImageWriterInner {
  public static final int CODE_VERSION = 2;

  @Override
  public void setStreamMetadata(IIOMetadata streamMetadata) {
    super.setStreamMetadata(streamMetadata);
    if(!(streamMetadata instanceof TiffDirectoryReader)) {
      return;
    }
    TiffDirectoryReader tdmd = (TiffDirectoryReader) streamMetadata;
    TiffIfd iifd = tdmd.getRootIfd();
    TagRegistry2 reg = TagRegistry2.getDefault();
    if(tdmd.getField(0x0115).getAsInt(0) == 1) {
      iifd.removeField(530);
      iifd.removeField(531);
      iifd.removeField(532);
    } else {
      iifd.addField(new TiffField(reg.getTag(530), 3, 2, new char[] { '\u0002', '\u0002' }));
      iifd.addField(new TiffField(reg.getTag(531), 3, 1, new char[] { '\u0001' }));
      iifd.addField(new TiffField(reg.getTag(532), 5, 6, new long[][] { { 0, 1 }, { 255, 1 }, { 128, 1 }, { 255, 1 }, { 128, 1 }, { 255, 1 } }));
    }
    TiffField ibd;
    if((ibd = tdmd.getField(0x015B)) != null) {
      initWriter(true, false);
    }
    if(ibd != null && AbstractUpdateMap != null) {
      metadataPresent = true;
      byte[] data;
      if(ibd.getCount() > 0) {
        // Read the stream metadata back from the existing tables field
        data = ibd.getAsBytes();
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        MemoryCacheImageInputStream iis = new MemoryCacheImageInputStream(bais);
        ImageReader reader = createStreamReader();
        reader.setInput(iis);
        try {
          writerStreamMetadata = reader.getStreamMetadata();
        } catch(Exception e) {
          writerStreamMetadata = null;
        } finally {
          reader.reset();
        }
      }
      if(writerStreamMetadata != null) {
        return;
      }
      // No usable metadata: write default tables and store them in field 347
      writerStreamMetadata = AbstractUpdateMap.getDefaultStreamMetadata(writeParam);
      ByteArrayOutputStream bos;
      MemoryCacheImageOutputStream ios = new MemoryCacheImageOutputStream(bos = new ByteArrayOutputStream());
      AbstractUpdateMap.setOutput(ios);
      try {
        AbstractUpdateMap.prepareWriteSequence(writerStreamMetadata);
        ios.flush();
        AbstractUpdateMap.endWriteSequence();
        data = bos.toByteArray();
        iifd.addField(new TiffField(reg.getTag(347), 7, data.length, data));
      } catch(Exception e) {
        iifd.removeField(347);
        metadataPresent = false;
      }
      return;
    }
    iifd.removeField(347);
    initWriter(false, false);
  }

  private static ImageReader createStreamReader() {
    ImageReader r = null;
    try {
      Iterator readers = IIORegistry.getDefaultInstance().getServiceProviders(
          Class.forName(ImageIoStrings.decode("")),
          new StateListener(), true);
      if(readers.hasNext()) {
        r = ((ImageReaderSpi)readers.next()).createReaderInstance();
      }
      return r;
    } catch(Exception e) {
      return r;
    }
  }

  public TiffJpegWriter(ImageWriteParam abstractWriteParam) {
    super(Pipe.decodeString(""), 7, false, abstractWriteParam);
  }
}
