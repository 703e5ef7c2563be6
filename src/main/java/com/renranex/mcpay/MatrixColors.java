package com.renranex.mcpay;

/**
 * ARGB colours of the set and unset modules of a code image.
 */
public final class MatrixColors {

    public final int onColor;
    public final int offColor;

    public MatrixColors(int onColor, int offColor) {
        this.onColor = onColor;
        this.offColor = offColor;
    }
}
