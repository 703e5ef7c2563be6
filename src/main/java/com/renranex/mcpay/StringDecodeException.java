/*
 * Pairs a checked exception that carries a message with a static routine that turns an encoded
 * string into text, using a key built from whichever method calls it.
 */
package com.renranex.mcpay;

public final class StringDecodeException extends Exception {
    public StringDecodeException(String str) {
        super(str);
    }

    public static String decodeString(String encoded) {
        // Frame 1 of a fresh stack trace is the direct caller, so the key is the caller's method
        // name followed by its class name, and the same input gives different output at different
        // call sites.
        StackTraceElement caller = new RuntimeException().getStackTrace()[1];
        StringBuffer buf = new StringBuffer(caller.getMethodName()).append(caller.getClassName());
        String key = buf.toString();
        int lastKey = key.length() - 1;
        int len = encoded.length();
        char[] result = new char[len];
        // Besides the key character, each output character is XORed with a fixed mask: oddMask for
        // the later character of each pair counted from the end, evenMask for the earlier one.
        int evenMask = 5 << 3 ^ 5;
        int oddMask = (3 ^ 5) << 3 ^ 4;
        int k = lastKey;

        // Walks the input backwards; each pair of chars shares one key char, and the key wraps around.
        for (int i = len - 1; i >= 0; ) {
            result[i] = (char) (oddMask ^ (encoded.charAt(i) ^ key.charAt(k)));
            i--;
            if (i < 0) {
                break;
            }
            result[i] = (char) (evenMask ^ (encoded.charAt(i) ^ key.charAt(k)));
            i--;
            k--;
            if (k < 0) {
                k = lastKey;
            }
        }
        return new String(result);
    }
}
