/*
 * A ColorSpace whose component count is chosen by the caller. Its conversions copy components by
 * position and do no colour maths: toCIEXYZ and toRGB copy up to the first three components into a
 * three-element array and leave the rest zero, while fromRGB and fromCIEXYZ copy up to three
 * values into an array sized to the component count. The colour-space type passed to the
 * superclass is computed by getColorSpaceType before the superclass constructor runs.
 */
package com.renranex.mcpay;

import java.awt.color.ColorSpace;

/**
 * 自定义颜色空间
 */
public final class CustomColorSpace extends ColorSpace {

    /**
     * 创建颜色空间实例
     *
     * @param numComponents 组件数量
     */
    public CustomColorSpace(int numComponents) {
        // getColorSpaceType has to be static because it runs before the superclass constructor,
        // and it rejects any count below 1.
        super(getColorSpaceType(numComponents), numComponents);
    }

    @Override
    public float[] toCIEXYZ(float[] components) {
        // Arrays shorter than the component count are rejected, while longer arrays are accepted
        // and their extra entries ignored.
        if (components.length < getNumComponents()) {
            throw new ArrayIndexOutOfBoundsException(StringDecoderB.decryptString(""));
        }
        float[] converted = new float[3];
        // With 2 components, {a, b} gives {a, b, 0}; with 5 components only the first three values
        // are copied.
        System.arraycopy(components, 0, converted, 0, Math.min(converted.length, getNumComponents()));

        return converted;
    }

    @Override
    public float[] toRGB(float[] components) {
        if (components.length < getNumComponents()) {
            throw new ArrayIndexOutOfBoundsException(StringDecoderA.decryptString(""));
        }
        float[] converted = new float[3];
        System.arraycopy(components, 0, converted, 0, Math.min(converted.length, getNumComponents()));

        return converted;
    }

    @Override
    public float[] fromRGB(float[] rgb) {
        if (rgb.length < 3) {
            throw new ArrayIndexOutOfBoundsException(StringDecoderB.decryptString(""));
        }
        float[] converted = new float[getNumComponents()];
        // With 1 component, {r, g, b} gives {r}; with 4 components it gives {r, g, b, 0}.
        System.arraycopy(rgb, 0, converted, 0, Math.min(3, converted.length));

        return converted;
    }

    @Override
    public float[] fromCIEXYZ(float[] xyz) {
        if (xyz.length < 3) {
            throw new ArrayIndexOutOfBoundsException(StringDecoderA.decryptString(""));
        }
        float[] converted = new float[getNumComponents()];
        System.arraycopy(xyz, 0, converted, 0, Math.min(3, converted.length));

        return converted;
    }

    private static int getColorSpaceType(int numComponents) {
        if (numComponents < 1) {
            throw new IllegalArgumentException(StringDecoderA.decryptString(""));
        }

        // A count of 1 maps to TYPE_GRAY, and any other count n returns n + 10. For 2 through 15
        // that is the ColorSpace TYPE_2CLR to TYPE_FCLR constant, so 3 gives 13, which is
        // TYPE_3CLR.
        switch (numComponents) {
            case 1:
                return TYPE_GRAY;
            default:
                return numComponents + 10;
        }
    }

    // Decodes an obfuscated string using a key built from the calling class and method names.
    public static String decryptString(String inputString) {
        // Stack element 1 is the method that called this one, so the key is the caller's class
        // name followed by its method name, and the output depends on where the call is made.
        StackTraceElement stackTrace = new RuntimeException().getStackTrace()[1];
        String key = new StringBuffer(stackTrace.getMethodName()).insert(0, stackTrace.getClassName()).toString();
        int lastKeyIndex = key.length() - 1;
        int unusedValue = 4 << 3 ^ (2 ^ 5);
        int stringLength = inputString.length();
        char[] resultCharArray = new char[stringLength];
        int secondMask = (2 ^ 5) << 3;
        int firstMask = (2 ^ 5) << 4 ^ 3;
        int keyIndex = lastKeyIndex;
        int index = stringLength - 1;
        // The loop walks backwards from the last character. Each key character serves two input
        // characters: the later one is XORed with firstMask and the earlier one with secondMask.
        // The key index wraps back to its end after passing 0, and an empty input gives an empty
        // string.
        while (index >= 0) {
            resultCharArray[index] = (char) (firstMask ^ (inputString.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            if (index < 0) {
                break;
            }
            resultCharArray[index] = (char) (secondMask ^ (inputString.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(resultCharArray);
    }
}
