/*
 * Forwards image-reader warnings to the static ImageDecoder.handleWarning, along with the
 * ImageDecoder that owns this listener. The reporting ImageReader is not used.
 */
package com.renranex.mcpay;

import javax.imageio.ImageReader;
import javax.imageio.event.IIOReadWarningListener;

public final class ReadWarningListener implements IIOReadWarningListener {
    public final ImageDecoder owner;

    public ReadWarningListener(ImageDecoder owner) {
        this.owner = owner;
    }

    @Override
    public void warningOccurred(ImageReader source, String warning) {
        ImageDecoder.handleWarning(this.owner, warning);
    }
}
