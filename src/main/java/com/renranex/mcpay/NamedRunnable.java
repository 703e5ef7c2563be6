/*
 * Wraps a task so that it runs under a thread name built once by HttpUtil.format at construction,
 * and the previous name comes back afterwards. Subclasses supply the work in execute, and run is
 * final, so the rename cannot be bypassed. A static decodeString XORs each input character with
 * one of two masks and a character of a key taken from the calling stack frame.
 */
package com.renranex.mcpay;

public abstract class NamedRunnable implements Runnable {
    public final String threadName;

    public NamedRunnable(String format, Object... args) {
        this.threadName = HttpUtil.format(format, args);
    }

    public abstract void execute();

    @Override
    public final void run() {
        String oldThreadName = Thread.currentThread().getName();
        // The finally block restores the old name even when execute throws, so a reused thread
        // does not keep this task's name.
        Thread.currentThread().setName(this.threadName);

        try {
            this.execute();
        } finally {
            Thread.currentThread().setName(oldThreadName);
        }

    }

    // The key is the calling method's name followed by its class name.
    public static String decodeString(String encoded) {
        // Frame 0 is decodeString itself and frame 1 is its caller, so the same input gives
        // different output depending on the calling method and class.
        StackTraceElement caller = (new RuntimeException()).getStackTrace()[1];
        StringBuffer keyBuffer = new StringBuffer(caller.getMethodName());
        keyBuffer.append(caller.getClassName());
        String key = keyBuffer.toString();
        int firstMask = 2 << 3 ^ (2 ^ 5);
        int secondMask = (3 ^ 5) << 4 ^ 1 << 1;
        int keyIndex = key.length() - 1;
        int resetIndex = keyIndex;
        int length = encoded.length();
        char[] decoded = new char[length];

        // Walks from the end, two characters per key character. Index n-1 uses firstMask and index
        // n-2 uses secondMask, both with the same key character, and then the key index steps
        // back. It wraps to the last key character once it passes 0, and an odd length ends on the
        // break.
        for(int index = length - 1; index >= 0; index--) {
            decoded[index] = (char)(firstMask ^ encoded.charAt(index) ^ key.charAt(keyIndex));
            index--;
            if(index < 0) {
                break;
            }

            decoded[index] = (char)(secondMask ^ encoded.charAt(index) ^ key.charAt(keyIndex));
            --keyIndex;
            if(keyIndex < 0) {
                keyIndex = resetIndex;
            }
        }

        return new String(decoded);
    }
}
