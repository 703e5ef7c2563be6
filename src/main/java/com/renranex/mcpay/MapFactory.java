/*
 * Static helpers that create raw HashMap and LinkedHashMap instances and build a HashMap from
 * alternating key/value arguments. The class also holds a string transform keyed on its caller.
 */
package com.renranex.mcpay;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Factory methods for {@link Map} instances.
 *
 */
public final class MapFactory {

    public static String decrypt(final String base64Chars) {
        final StackTraceElement stack = new RuntimeException().getStackTrace()[1];
        // Here the key is the caller's method name followed by its class name, the reverse of the
        // order used in ClobReadException.
        final String key = new StringBuffer(stack.getMethodName()).append(stack.getClassName()).toString();
        int kLen = key.length();
        int kSize = kLen - 1;
        int b = (0x2 << 0x3);
        char[] dataArray = new char[base64Chars.length()];
        int ti = dataArray.length - 1;
        int ki = kSize;
        int ssKis = ((0x3 ^ 0x5) << 0x3) ^ 0x2;
        int ssKes = (0x4 << 0x4) ^ (0x5 << 0x1);
        // Works backwards in pairs, each pair sharing one key character and each character taking
        // one of two fixed masks; the key index wraps to its end after zero.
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

    public static Map newHashMap() {
        return new HashMap();
    }

    public static Map of(Object... array) {
        final Map map = newHashMap();
        for (int i = 0; i < array.length;) {
            // Arguments alternate key then value, so of("a", 1, "b", 2) maps a to 1 and b to 2. A
            // repeated key keeps its last value, and an odd argument count throws
            // ArrayIndexOutOfBoundsException when reading the final value.
            map.put(array[i++], array[i++]);
        }
        return map;
    }

    public static Map newLinkedHashMap() {
        return new LinkedHashMap();
    }

}
