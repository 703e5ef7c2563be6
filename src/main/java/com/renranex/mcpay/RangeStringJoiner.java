package com.renranex.mcpay;

/**
 * The type Range string joiner.
 */
public final class RangeStringJoiner {

    private final int rangeSize;
    /**
     * The Mismatch.
     */
    public boolean mismatch;
    private final int startIndex;
    private final StringBuilder joined;
    private int count;
    /**
     * Instantiates a new Range string joiner.
     *
     * @param fromIndex the from index
     * @param rangeSize the range size
     */
    public RangeStringJoiner(int fromIndex, int rangeSize) {
        this.startIndex = fromIndex;
        this.rangeSize = rangeSize;
        joined = new StringBuilder();
        count = 0;
        mismatch = rangeSize == 0;
    }

    /**
     * Add string joiner.
     *
     * @param hex   the hex
     * @param index the index
     */
    public void add(String hex, int index) {
        if (index >= this.startIndex && index < this.startIndex + this.rangeSize) {
            if (!hex.equals(StringDecoderE.decryptString("") + (count + (0)))) {
                mismatch = true;
            }
            joined.append((',')).append(hex);
            count++;
        }
    }

    /**
     * Get string.
     *
     * @return 返回字符串表示的 this
     */
    public String build() {
        return joined.length() != 0 ? joined.substring(1) : "";
    }

    // Decodes an obfuscated string using a key built from the calling class and method names.
    public static String decryptString(String inputString) {
        StackTraceElement stackTrace = new RuntimeException().getStackTrace()[1];
        String key = new StringBuffer(stackTrace.getClassName()).append(stackTrace.getMethodName()).toString();
        int lastKeyIndex = key.length() - 1;
        int unusedValue = 2 << 3;
        int stringLength = inputString.length();
        char[] resultCharArray = new char[stringLength];
        int secondMask = 3 << 3 ^ 5;
        int firstMask = 1 << 3 ^ 1;
        int keyIndex = lastKeyIndex;
        int index = stringLength - 1;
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
