/*
 * Converts between RGB and YCbCr triples. The luma weights and the reference ranges start at fixed
 * defaults and are replaced by TIFF fields 529 and 532 when those fields are present. fromRgb and
 * toRgb share these fields, and toRgb undoes fromRgb as long as kG is nonzero and each range has
 * distinct ends.
 */
package com.renranex.mcpay;

public final class YCbCrConverter extends ColorSpaceBase {
    private float kR;
    private float kG;
    private float kB;
    private float minY;
    private float maxY;
    private float minCb;
    private float maxCb;
    private float minCr;
    private float maxCr;
    /**
     * yRange and chromaScale are set only here, to constants; they are the unscaled spans that map
     * onto each reference range.
     */
    private float yRange;
    private float chromaScale;
    
    public YCbCrConverter(TiffDirectoryReader dir) {
        super();
        this.kR = 0.299f;
        this.kG = 0.587f;
        this.kB = 0.114f;
        this.minY = 0.0f;
        this.maxY = 255.0f;
        this.minCb = 128.0f;
        this.maxCb = 255.0f;
        this.minCr = 128.0f;
        this.maxCr = 255.0f;
        this.yRange = 255.0f;
        this.chromaScale = 127.0f;
        this.directory = dir;

        TiffField coeffs = dir.getField(529);
        // The field is applied only when its count is exactly 3 (or 6 below); any other count
        // keeps all the defaults.
        if (coeffs != null && coeffs.getCount() == 3) {
            this.kR = coeffs.getFloat(0);
            this.kG = coeffs.getFloat(1);
            this.kB = coeffs.getFloat(2);
        }
        TiffField range = dir.getField(532);
        if (range != null && range.getCount() == 6) {
            this.minY = range.getFloat(0);
            this.maxY = range.getFloat(1);
            this.minCb = range.getFloat(2);
            this.maxCb = range.getFloat(3);
            this.minCr = range.getFloat(4);
            this.maxCr = range.getFloat(5);
        }
    }

    @Override
    public void fromRgb(float red, float green, float blue, float[] result) {
        // With the defaults, grey r = g = b = 100 gives normalizedY 100 and both chroma values 0,
        // so the result is 100, 128, 128.
        float normalizedY = (kR * red) + (kG * green) + (kB * blue);
        float chromaB = blue - normalizedY;
        float chromaR = red - normalizedY;
        chromaB /= 2.0f - 2.0f * kB;
        chromaR /= 2.0f - 2.0f * kR;
        // If a range's min equals its max, the scaling in toRgb divides by zero and its float
        // results become infinite or NaN.
        result[0] = minY + ((normalizedY * (maxY - minY)) / yRange);
        result[1] = minCb + ((chromaB * (maxCb - minCb)) / chromaScale);
        result[2] = minCr + ((chromaR * (maxCr - minCr)) / chromaScale);
    }

    @Override
    public void toRgb(float y, float cb, float cr, float[] rgb) {
        float scaledY = ((y - minY) * yRange) / (maxY - minY);
        float scaledCb = ((cb - minCb) * chromaScale) / (maxCb - minCb);
        float scaledCr = ((cr - minCr) * chromaScale) / (maxCr - minCr);
        // Red and blue are computed first because green is recovered from Y minus their weighted
        // parts, divided by kG.
        rgb[0] = (scaledCr * (2.0f - 2.0f * kR)) + scaledY;
        rgb[2] = (scaledCb * (2.0f - 2.0f * kB)) + scaledY;
        rgb[1] = (scaledY - (kB * rgb[2])) - (kR * rgb[0]);
        rgb[1] = rgb[1] / kG;
    }
}
