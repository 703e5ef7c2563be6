/*
 * Defines an immutable 2D float point with value equality, a distance helper and a string decoder.
 * sortTriangle uses distance and orientation to reorder three points in place, picking the corner
 * across from the longest side and then a fixed winding direction.
 */
package com.renranex.mcpay;

import org.lansafen.mcpay.Api;

/**
 * A Point2 is a fixed pair of floats and cannot be changed after construction.
 */
public class Point2 {
    private final float y;
    private final float x;

    // Decodes a string XOR-ed with the calling method's name followed by its class name.
    public static String decryptString(String encoded) {
        // The key is the calling method's name plus its class name, read from element 1 of the
        // stack trace.
        StackTraceElement caller = (new RuntimeException()).getStackTrace()[1];
        String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
        int lastKeyIndex = key.length() - 1;
        int spareMask = 5 << 4 ^ 1 << 1;
        int length = encoded.length();
        char[] decoded = new char[length];
        int secondMask = (3 ^ 5) << 4 ^ (2 << 2 ^ 1);
        int firstMask = (2 ^ 5) << 3 ^ (3 ^ 5);
        int keyIndex = lastKeyIndex;
        int index = length - 1;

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

    public final float getY() {
        return this.y;
    }

    public final boolean equals(Object other) {
        if (other instanceof Point2) {
            // Compares the coordinates with float ==, not with floatToIntBits as hashCode does.
            return this.x == ((Point2) other).x && this.y == ((Point2) other).y;
        } else {
            return false;
        }
    }

    public final String toString() {
        // Starts from a decoded prefix, then appends "x,y)". For example, (1.5f, 2f) gives the
        // prefix followed by "1.5,2.0)".
        StringBuilder builder = new StringBuilder(Api.decodeString(""));
        builder.append(this.x).append(',').append(this.y).append(')');
        return builder.toString();
    }

    public static float distance(Point2 from, Point2 to) {
        return MathUtil.distance(from.x, from.y, to.x, to.y);
    }

    public final int hashCode() {
        // Combines the raw bit patterns of x and y, weighting x by 31, and lets int overflow wrap.
        return 31 * Float.floatToIntBits(this.x) + Float.floatToIntBits(this.y);
    }

    // Z component of the cross product of (c - b) and (a - b).
    private static float orientation(Point2 a, Point2 b, Point2 c) {
        // A negative result means sortTriangle swaps first and last. For a=(4,0), b=(0,0), c=(0,3)
        // it gives 0*0 - 3*4 = -12.
        return (c.x - b.x) * (a.y - b.y) - (c.y - b.y) * (a.x - b.x);
    }

    // Puts the point opposite the longest side in the middle and orders the other two by orientation.
    public static void sortTriangle(Point2[] points) {
        // Needs an array of at least three points, and overwrites slots 0 to 2. For example, with
        // (0,0), (4,0), (0,3) the distances are 4, 5 and 3. Side 1-2 is longest, so (0,0) goes in
        // the middle. orientation gives -12, so first and last swap, and the result is (0,3),
        // (0,0), (4,0).
        float distance01 = distance(points[0], points[1]);
        float distance12 = distance(points[1], points[2]);
        float distance02 = distance(points[0], points[2]);
        Point2 middle;
        Point2 first;
        Point2 last;
        // On a tie, side 1-2 wins first, then side 0-2, and otherwise side 0-1.
        if (distance12 >= distance01 && distance12 >= distance02) {
            middle = points[0];
            first = points[1];
            last = points[2];
        } else if (distance02 >= distance12 && distance02 >= distance01) {
            middle = points[1];
            first = points[0];
            last = points[2];
        } else {
            middle = points[2];
            first = points[0];
            last = points[1];
        }

        if (orientation(first, middle, last) < 0.0F) {
            Point2 swap = first;
            first = last;
            last = swap;
        }

        points[0] = first;
        points[1] = middle;
        points[2] = last;
    }

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return this.x;
    }
}
