/*
 * Passes ImageWriter progress percentages straight through to the WarningSink given at
 * construction, which the base class also receives.
 */
package com.renranex.mcpay;

import javax.imageio.ImageWriter;

public final class ProgressForwarder extends ProgressBase {
    public final WarningSink sink;

    public ProgressForwarder(WarningSink sink) {
        super(sink, null);
        this.sink = sink;
    }

    @Override
    public void imageProgress(ImageWriter writer, float percentageDone) {
        WarningSink.reportProgress(this.sink, percentageDone);
    }
}
