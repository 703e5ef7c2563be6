package com.renranex.mcpay;

public final class LabColorSpace extends ColorSpaceBase
{
    private static final float whitePointX = 95.047f;
    private static final float whitePointZ = 108.883f;
    /**
     * Cube root of 0.008856, about 0.2069; labToRgb compares f-values against it to choose the
     * linear or the cubic inverse.
     */
    private static final float epsilon;
    private static final float lightnessScale = 100.0f;
    
    /**
     * Keeps packed Lab values inside 0–255.
     */
    private float clampChannel(final float n) {
        if (n < 0.0f) {
            return 0.0f;
        }
        if (n > 255.0f) {
            return 255.0f;
        }
        return n;
    }
    
    @Override
    public void rgbToLab(final float red, final float green, final float blue, final float[] lab) {
        final float x = 0.412453f * red + 0.35758f * green + 0.180423f * blue;
        final float y = 0.212671f * red + 0.71516f * green + 0.072169f * blue;
        final float z = 0.019334f * red + 0.119193f * green + 0.950227f * blue;
        // Dividing by the white point puts inputs near 100 per channel near 1: (100,100,100) gives
        // Y=100 with X and Z close to their white values, so all three f-values come out near 1,
        // L* is 100 and a*, b* are about 0.
        float fy = y / 100.0f;
        float fx = x / whitePointX;
        float fz = z / whitePointZ;
        if (fy < 0.008856f) {
            fy = 7.787f * fy + 0.13793103f;
        }
        else {
            fy = (float)Math.pow(fy, 0.3333333333333333);
        }
        if (fx < 0.008856f) {
            fx = 7.787f * fx + 0.13793103f;
        }
        else {
            fx = (float)Math.pow(fx, 0.3333333333333333);
        }
        if (fz < 0.008856f) {
            fz = 7.787f * fz + 0.13793103f;
        }
        else {
            fz = (float)Math.pow(fz, 0.3333333333333333);
        }
        float lStar = 116.0f * fy - 16.0f;
        float aStar = 500.0f * (fx - fy);
        float bStar = 200.0f * (fy - fz);
        // L* is stretched from 0–100 to 0–255, and a* of -20 is stored as 236, the way a
        // two's-complement byte would hold it.
        lStar *= 2.55f;
        if (aStar < 0.0f) {
            aStar += 256.0f;
        }
        if (bStar < 0.0f) {
            bStar += 256.0f;
        }
        lab[0] = this.clampChannel(lStar);
        lab[1] = this.clampChannel(aStar);
        lab[2] = this.clampChannel(bStar);
    }
    
    @Override
    public void labToRgb(float luminance, float a, final float b, final float[] rgb) {
        // Reverses the packing: a stored 255 becomes L* 100, and a or b above 128 turn negative,
        // so 236 returns to -20 while exactly 128 stays positive.
        luminance = luminance * lightnessScale / 255.0f;
        if (a > 128.0f) {
            a -= 256.0f;
        }
        float signedB;
        if (b > 128.0f) {
            signedB = b - 256.0f;
        }
        else {
            signedB = b;
        }
        float fy;
        // Below L* 8 the linear branch applies, and dividing by 903.3 gives Y directly; otherwise
        // fy comes from L*, Y is its cube, and fy is taken back from Y.
        if (luminance < 8.0f) {
            luminance /= 903.3f;
            fy = 7.787f * luminance + 0.13793103f;
        }
        else {
            fy = (luminance + 16.0f) / 116.0f;
            luminance = fy * fy * fy;
            fy = (float)Math.pow(luminance, 0.3333333333333333);
        }
        // Y is put back on the 0–100 scale used by the white-point constants for X and Z.
        luminance *= 100.0f;
        float x = fy + a / 500.0f;
        if (x <= LabColorSpace.epsilon) {
            x = whitePointX * (x - 0.13793103f) / 7.787f;
        }
        else {
            x = whitePointX * x * x * x;
        }
        float z = fy - signedB / 200.0f;
        if (z <= LabColorSpace.epsilon) {
            z = whitePointZ * (z - 0.13793103f) / 7.787f;
        }
        else {
            z = whitePointZ * z * z * z;
        }
        // For a stored L* of 255 with a = b = 0, X, Y and Z equal the white point and red comes
        // out about 100, which scaleChannel maps to about 255.
        final float red = 3.240479f * x - 1.53715f * luminance - 0.498535f * z;
        final float green = -0.969256f * x + 1.875992f * luminance + 0.041556f * z;
        final float blue = 0.055648f * x - 0.204043f * luminance + 1.057311f * z;
        rgb[0] = this.scaleChannel(red);
        rgb[1] = this.scaleChannel(green);
        rgb[2] = this.scaleChannel(blue);
    }
    
    /**
     * Reads its input on a 0–100 scale and maps it to 0–255, clamping below zero and above 100.
     */
    private float scaleChannel(final float n) {
        if (n < 0.0f) {
            return 0.0f;
        }
        if (n > 100.0f) {
            return 255.0f;
        }
        return n * 2.55f;
    }
    
    static {
        epsilon = (float)Math.pow(0.008856, 0.3333333333333333);
    }
}
