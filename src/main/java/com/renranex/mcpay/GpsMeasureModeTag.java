/*
 * BaseConfig subclass given a decrypted name and fixed values 10 and 4.
 */
package com.renranex.mcpay;

public final class GpsMeasureModeTag extends BaseConfig {

    public GpsMeasureModeTag() {
        super(BlockGrid.decrypt(""), 10, 4);
    }

}
