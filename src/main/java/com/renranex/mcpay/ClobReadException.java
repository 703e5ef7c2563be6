/*
 * Unchecked exception with message, message-and-cause and empty constructors. It also holds a
 * static helper that transforms a string character by character, using a key built from whichever
 * method calls it.
 */
package com.renranex.mcpay;

public class ClobReadException extends RuntimeException {

    public ClobReadException(String message) {
        super(message);
    }

    public ClobReadException(String message, Throwable t) {
        super(message, t);
    }

    public ClobReadException() {
        super();
    }

    public static String decrypt(final String base64Chars) {
        // Frame 1 is the caller of decrypt. Its class name followed by its method name forms the
        // key, so the output depends on the call site.
        final StackTraceElement stack = new RuntimeException().getStackTrace()[1];
        final String key = new StringBuffer(stack.getMethodName()).insert(0, stack.getClassName()).toString();
        int kLen = key.length();
        int kSize = kLen - 1;
        int b = ((0x3 ^ 0x5) << 0x4) ^ ((0x3 << 0x2) ^ 0x3);
        char[] dataArray = new char[base64Chars.length()];
        int ti = dataArray.length - 1;
        int ki = kSize;
        int ssKis = 0x1;
        int ssKes = (0x5 << 0x4) ^ ((0x2 << 0x2) ^ 0x3);
        // Characters are processed from last to first in pairs that share one key character, each
        // XORed with one of two fixed masks. The key index steps back once per pair and wraps to
        // the key's end after zero.
        while (ti >= 0) {
            dataArray[ti] = (char) (ssKes ^ (base64Chars.charAt(ti) ^ key.charAt(ki)));
            ti--;
            if (ti < 0) {
                break;
            }
            dataArray[ti] = (char) (ssKis ^ (base64Chars.charAt(ti) ^ key.charAt(ki)));
            ti--;
            ki--;
            if (ki < 0) {
                ki = kSize;
            }
        }
        return new String(dataArray);
    }

}
