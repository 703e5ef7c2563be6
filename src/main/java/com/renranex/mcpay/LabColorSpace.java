package com.renranex.mcpay;

public final class LabColorSpace extends ColorSpaceBase
{
    private static final float whitePointX = 95.047f;
    private static final float whitePointZ = 108.883f;
    private static final float epsilon;
    private static final float lightnessScale = 100.0f;
    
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
    public void rgbToLab(final float n, final float n2, final float n3, final float[] array) {
        final float n4 = 0.412453f * n + 0.35758f * n2 + 0.180423f * n3;
        final float n5 = 0.212671f * n + 0.71516f * n2 + 0.072169f * n3;
        final float n6 = 0.019334f * n + 0.119193f * n2 + 0.950227f * n3;
        float n7 = n5 / 100.0f;
        float n8 = n4 / whitePointX;
        float n9 = n6 / whitePointZ;
        if (n7 < 0.008856f) {
            n7 = 7.787f * n7 + 0.13793103f;
        }
        else {
            n7 = (float)Math.pow(n7, 0.3333333333333333);
        }
        if (n8 < 0.008856f) {
            n8 = 7.787f * n8 + 0.13793103f;
        }
        else {
            n8 = (float)Math.pow(n8, 0.3333333333333333);
        }
        if (n9 < 0.008856f) {
            n9 = 7.787f * n9 + 0.13793103f;
        }
        else {
            n9 = (float)Math.pow(n9, 0.3333333333333333);
        }
        float n10 = 116.0f * n7 - 16.0f;
        float n11 = 500.0f * (n8 - n7);
        float n12 = 200.0f * (n7 - n9);
        n10 *= 2.55f;
        if (n11 < 0.0f) {
            n11 += 256.0f;
        }
        if (n12 < 0.0f) {
            n12 += 256.0f;
        }
        array[0] = this.clampChannel(n10);
        array[1] = this.clampChannel(n11);
        array[2] = this.clampChannel(n12);
    }
    
    @Override
    public void labToRgb(float n, float n2, final float n3, final float[] array) {
        n = n * lightnessScale / 255.0f;
        if (n2 > 128.0f) {
            n2 -= 256.0f;
        }
        float n4;
        if (n3 > 128.0f) {
            n4 = n3 - 256.0f;
        }
        else {
            n4 = n3;
        }
        float n5;
        if (n < 8.0f) {
            n /= 903.3f;
            n5 = 7.787f * n + 0.13793103f;
        }
        else {
            n5 = (n + 16.0f) / 116.0f;
            n = n5 * n5 * n5;
            n5 = (float)Math.pow(n, 0.3333333333333333);
        }
        n *= 100.0f;
        float n6 = n5 + n2 / 500.0f;
        if (n6 <= LabColorSpace.epsilon) {
            n6 = whitePointX * (n6 - 0.13793103f) / 7.787f;
        }
        else {
            n6 = whitePointX * n6 * n6 * n6;
        }
        float n7 = n5 - n4 / 200.0f;
        if (n7 <= LabColorSpace.epsilon) {
            n7 = whitePointZ * (n7 - 0.13793103f) / 7.787f;
        }
        else {
            n7 = whitePointZ * n7 * n7 * n7;
        }
        final float red = 3.240479f * n6 - 1.53715f * n - 0.498535f * n7;
        final float green = -0.969256f * n6 + 1.875992f * n + 0.041556f * n7;
        final float blue = 0.055648f * n6 - 0.204043f * n + 1.057311f * n7;
        array[0] = this.scaleChannel(red);
        array[1] = this.scaleChannel(green);
        array[2] = this.scaleChannel(blue);
    }
    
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
