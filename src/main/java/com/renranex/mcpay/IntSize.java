/*
 * Immutable pair of non-negative ints with value equality and hashing. It also has a string
 * decoder whose key depends on which method calls it.
 */
package com.renranex.mcpay;

public final class IntSize
{
    private final int x;
    private final int y;
    
    public IntSize(final int x, final int y) {
        // Negative sizes are rejected with an IllegalArgumentException that carries no message.
        if (x < 0 || y < 0) {
            throw new IllegalArgumentException();
        }
        this.x = x;
        this.y = y;
    }
    
    @Override
	public boolean equals(final Object o) {
        return o instanceof IntSize && this.x == ((IntSize)o).x && this.y == ((IntSize)o).y;
    }
    
    @Override
	public String toString() {
        // Prints x and y around a decoded separator.
        return "" + this.x + StringCipher.decodeString("") + this.y;
    }
    
    // Decodes a string keyed on the calling class and method name.
    public static String decodeString(final String paramString) {
        // Index 1 of a new stack trace is the method that called decodeString, so the key is the
        // caller's class name followed by its method name.
        final StackTraceElement stackTraceElement = new RuntimeException().getStackTrace()[1];
        final String string = new StringBuffer(stackTraceElement.getClassName()).append(stackTraceElement.getMethodName()).toString();
        int n = string.length() - 1;
        final int n2 = 5 << 4 ^ (3 << 2 ^ 3);
        final int length = paramString.length();
        final char[] array = new char[length];
        final int n3 = (2 ^ 5) << 4 ^ 1;
        final int n4 = 5 << 4 ^ (2 << 2 ^ 1);
        int n5 = n;
        final int n6 = n;
        int i = length - 1;
        final String s = string;
        // Walks the input from the end backwards, two chars per round. The later char is XORed
        // with n4 and the key char, and the earlier one with n3 and the same key char. The key
        // index then steps back one and wraps to the key's last char when it drops below zero.
        while (i >= 0) {
            final int j = i;
            --i;
            array[j] = (char)(n4 ^ (paramString.charAt(j) ^ s.charAt(n5)));
            if (i < 0) {
                break;
            }
            final int k = i;
            final char c = (char)(n3 ^ (paramString.charAt(k) ^ s.charAt(n5)));
            --i;
            --n5;
            array[k] = c;
            if (n5 < 0) {
                n5 = n6;
            }
        }
        return new String(array);
    }
    
    @Override
	public int hashCode() {
        // Multiplies x by a fixed factor and adds y, so equal sizes hash alike as equals requires.
        return this.x * 32713 + this.y;
    }
    
    public int getY() {
        return this.y;
    }
    
    public int getX() {
        return this.x;
    }
}
