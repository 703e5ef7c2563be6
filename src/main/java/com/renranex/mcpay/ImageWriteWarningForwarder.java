/*
 * Adapts Image I/O write-warning callbacks by passing each warning's image index and message to
 * the held WarningSink; the source writer is dropped.
 */
package com.renranex.mcpay;

import javax.imageio.ImageWriter;
import javax.imageio.event.IIOWriteWarningListener;

public final class ImageWriteWarningForwarder implements IIOWriteWarningListener {
    @Override
    public void warningOccurred(ImageWriter source, int imageIndex, String warning) {
        WarningSink.reportWarning(this.sink, imageIndex, warning);
    }

    public final WarningSink sink;

    public ImageWriteWarningForwarder(WarningSink sink) {
        this.sink = sink;
    }
}
