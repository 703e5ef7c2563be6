/*
 * Holds a mutable position and count pair with plain accessors, and offers a static routine that
 * reverses a per-character XOR encoding of a string, keyed by the caller's method and class names.
 */
package com.renranex.mcpay;

public final class Cursor {
    private long position = 0L;
    private int count = 0;

    // Decodes a string keyed by the calling method and class names.
    public static String decodeString(String para) {
        // Frame 1 is the immediate caller, so the same input gives different output depending on
        // which method calls this.
        StackTraceElement element = new RuntimeException().getStackTrace()[1];
        final String classMethod = new StringBuffer(element.getMethodName()).append(element.getClassName()).toString();
        int classMethodLen = classMethod.length();
        int paramLen = para.length();
        char[] crypto = new char[paramLen];

        int shift = classMethodLen - 1;
        int cursor = classMethodLen - 1;
        int value = paramLen - 1;
        // Walks the input from its last character backward, two characters per key character,
        // applying a different fixed mask to each of the pair; an empty input returns an empty
        // string.
        while (value >= 0) {
            int index = value--;
            crypto[index] = (char) ((2 << 3 ^ 3) ^ (para.charAt(index) ^ classMethod.charAt(cursor)));
            if (value >= 0) {
                index = value--;
                crypto[index] = (char) (3 ^ (para.charAt(index) ^ classMethod.charAt(cursor)));
            } else {
                break;
            }
            // The key index steps back once per pair and wraps to the key's last character, so the
            // key repeats over long inputs.
            cursor--;
            if (cursor < 0) {
                cursor = shift;
            }
        }

        return new String(crypto);
    }

    public final long getPosition() {
        return position;
    }

    public final void setPosition(long position) {
        this.position = position;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public Cursor(long position, int count) {
        this.position = position;
        this.count = count;
    }

    public Cursor() {}
}
