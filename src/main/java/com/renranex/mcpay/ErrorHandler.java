/*
 * Provides a callback base whose onError and onComplete hooks do nothing, so subclasses override
 * only the ones they need, plus a static string decoder keyed on its caller.
 */
package com.renranex.mcpay;

public abstract class ErrorHandler {

    public void onError(Throwable error, FutureValue response) {}

    public void onComplete() {}
    // Decodes a string XOR-ed with the calling class's name followed by its method name.
    public static String decryptString(String encoded) {
                // Element 1 of a fresh stack trace is the method that called decryptString. The
                // key therefore depends on where the call sits, and moving a call into another
                // method changes what it returns.
                StackTraceElement caller = (new RuntimeException()).getStackTrace()[1];
                String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
                int lastKeyIndex = key.length() - 1;
                int spareMask = 4 << 3;
                int length = encoded.length();
                char[] decoded = new char[length];
                int secondMask = (2 ^ 5) << 4 ^ 2 << 1;
                int firstMask = 4 << 4 ^ 1 << 1;
                int keyIndex = lastKeyIndex;
                int index = length - 1;

                // Walks backwards from the last character. Each key character covers two encoded
                // characters, using firstMask for the later one and secondMask for the earlier
                // one, and the key index wraps back to its end after passing zero.
                while (index >= 0) {
                    decoded[index] = (char) (firstMask ^ (encoded.charAt(index) ^ key.charAt(keyIndex)));
                    index--;
                    if (index < 0) {
                        break;
                    }
                    decoded[index] = (char) (secondMask ^ (encoded.charAt(index) ^ key.charAt(keyIndex)));
                    index--;
                    keyIndex--;
                    if (keyIndex < 0) {
                        keyIndex = lastKeyIndex;
                    }
                }

                return new String(decoded);
    }
}
