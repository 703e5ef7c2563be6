/*
 * Couples one Source and one Sink around a shared Buffer capped by maxBufferSize; both ends are
 * built with this pipe, and the public buffer and closed flags are the state they can reach.
 */
package com.renranex.mcpay;

public final class Pipe {
    public final Buffer buffer = new Buffer();
    public final long maxBufferSize;

    /**
     * Field initializers run before the constructor body, so both ends receive this pipe while
     * maxBufferSize is still unset.
     */
    private final Source source = new PipeSource(this);
    private final Sink sink = new PipeSink(this);
    public boolean sourceClosed;
    public boolean sinkClosed;

    public final Source getSource() {
        return source;
    }

    public final Sink getSink() {
        return sink;
    }

    public Pipe(long maxBufferSize) {
        // Zero or negative caps are rejected; for example -5 throws with the value appended to a
        // decoded message.
        if (maxBufferSize < 1L) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, ClobKeyStrings.decodeString("")).append(maxBufferSize).toString());
        } else {
            this.maxBufferSize = maxBufferSize;
        }
    }

    // Decodes an obfuscated string, keyed on the calling class name and method name.
    public static String decodeString(String str) {
        // Element 1 is the direct caller, so the key is its class name followed by its method
        // name.
        StackTraceElement[] stackTraceElements = new RuntimeException().getStackTrace();
        StringBuffer methodInfo = new StringBuffer(stackTraceElements[1].getClassName());
        methodInfo.append(stackTraceElements[1].getMethodName());
        str = str.toString();
        int strLen = str.length();
        int methodLen = methodInfo.length();
        char[] chars = new char[strLen];
        int key;
        int methodMaxIndex;
        int methodCurrentIndex;
        methodMaxIndex = (methodCurrentIndex = methodLen - 1);
        key = ((5 << 3) ^ ((2 ^ 5)));
        // Characters are handled backward in pairs sharing one key character, wrapping the key;
        // with length 5 and a 2-character key, indices 4 and 3 use key[1], 2 and 1 use key[0], 0
        // uses key[1].
        for (int i = strLen - 1; i >= 0; i--) {
            chars[i] = (char)((4 << 3 ^ 4) ^ ((str.charAt(i) ^ methodInfo.charAt(methodCurrentIndex))));
            i--;
            if (i < 0) {
                break;
            }
            chars[i] = (char)(((3 ^ 5) << 4 ^ 3) ^ ((str.charAt(i) ^ methodInfo.charAt(methodCurrentIndex))));

            methodCurrentIndex--;

            if (methodCurrentIndex < 0) {
                methodCurrentIndex = methodMaxIndex;
            }
        }
        String result = new String(chars);
        return result;
    }
}
