/*
 * An Image I/O service provider whose writers are PngImageWriter instances bound to this provider.
 * Format names, MIME types and suffixes come from static arrays, and vendor, version and
 * description text come from PackageInfo. canEncodeImage decides, from the sample model alone,
 * which image layouts the writer is offered.
 */
package com.renranex.mcpay;

import java.util.Locale;

import javax.imageio.IIOException;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.spi.ServiceRegistry;

public final class PngWriterProvider extends ImageWriterSpi {
    private static String[] names = new String[]{HttpAddress.decryptString(""), CommandBase.decodeString("")};
    private static String[] mimeTypes = new String[]{HttpAddress.decryptString(""), CommandBase.decodeString(""), HttpAddress.decryptString("")};
    private static String[] fileSuffixes = new String[]{CommandBase.decodeString(""), HttpAddress.decryptString(""), CommandBase.decodeString(""), HttpAddress.decryptString("")};
    private static String[] defaultDescription = new String[]{""};

    @Override
    public ImageWriter createWriterInstance(Object extension) throws IIOException {
        return new PngImageWriter(this);
    }

    @Override
    public void onRegistration(ServiceRegistry registry, Class category) {
        if(!this.registered) {
            this.registered = true;
        }

    }

    public PngWriterProvider() {
        // Both standard metadata flags are true, and no native or extra metadata formats are
        // declared.
        super(PackageInfo.getVendor(), PackageInfo.getSpecificationVersion(), names, mimeTypes, fileSuffixes, "", STANDARD_OUTPUT_TYPE, defaultDescription, true, null, null, null, null, true, null, null, null, null);
        this.registered = false;
    }

    private boolean registered;

    @Override
    public boolean canEncodeImage(ImageTypeSpecifier type) {
        int dataType;
        // Data types 0 to 3 are DataBuffer's byte, unsigned short, short and int types. For
        // example, a three-band byte image is accepted, while a four-band image or a float image
        // is rejected.
        if((dataType = type.getSampleModel().getDataType()) >= 0 && dataType <= 3) {
            int numBands;
            if((numBands = type.getSampleModel().getNumBands()) != 1 && numBands != 3) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public String getDescription(Locale locale) {
        // The locale is ignored; the same text is returned for every locale.
        return (new StringBuilder()).insert(0, PackageInfo.getSpecificationTitle()).append(CommandBase.decodeString("")).toString();
    }
}
