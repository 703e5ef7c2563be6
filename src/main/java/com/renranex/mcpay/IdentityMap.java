/*
 * Maps objects to values by reference identity, using a fixed number of chained buckets chosen
 * from System.identityHashCode. Both put and get mask the hash with capacity minus one, so the
 * capacity must be a power of two for every bucket to be reachable. The table never resizes, so
 * chains grow as more entries are added. findClassByName scans every entry, and clear empties all
 * buckets.
 */
package com.renranex.mcpay;

import java.util.Arrays;

public final class IdentityMap {

    private final int mask;
    private final Entry[] buckets;

    public final Object get(Object key) {
        // With the default capacity of 8192, the mask is 8191, so the low 13 bits of the identity
        // hash select the bucket.
        int i = System.identityHashCode(key) & mask;
        Entry e          = buckets[i];
        while (e != null) {
            // Keys are compared with ==, so two equal but distinct objects are separate keys.
            if (key == e.key) {
                return e.value;
            }
            e = e.next;
        }

        return null;
    }

    /**
     * 以调用方的类名和方法名为密钥解码字符串
     */
    public static String decodeString (String s) {

        // The key is taken from the calling class and method, so the same input decodes
        // differently depending on who calls it.
        StackTraceElement element = new RuntimeException().getStackTrace()[1];

        String key = new StringBuffer(element.getMethodName()).insert(0, element.getClassName()).toString();

        int kLen = key.length() - 1;

        int spare = (3 ^ 5) << 3 ^ (3 ^ 5);

        int len = s.length();

        char[] chars = new char[len];

        int x1 = (2 ^ 5) << 4 ^ 2 << 1;
        int n2 = 4 << 4 ^ (2 << 2 ^ 1);

        int k = kLen;
        int l = kLen;

        // This uses the same pairwise backward walk as the other decoder, but with its own pair of
        // constants. The key index moves back once per pair and wraps around.
        for (int i = len - 1; i >= 0;) {

            chars[i] = (char) (n2 ^ (s.charAt(i) ^ key.charAt(k)));
            i--;

            if (i < 0) {
                break;
            }

            chars[i] = (char) (x1 ^ (s.charAt(i) ^ key.charAt(k)));
            i--;
            k--;

            if (k < 0) {
                k = l;
            }

        }

        return new String(chars);
    }

    public Class findClassByName(String name) {
        // This is a linear scan over all buckets that looks only at keys which are Class objects.
        // The first class found with that name is returned, or null if there is none.
        for (int i = 0; i < buckets.length; i++) {
            Entry entry = buckets[i];
            if (entry != null) {
                Entry e          = entry;
                while (e != null) {
                    Object key = e.key;
                    if (key instanceof Class) {
                        Class c = (Class) key;
                        if (c.getName().equals(name)) {
                            return c;
                        }
                    }
                    e = e.next;
                }
            }
        }
        return null;
    }

    public static final int DEFAULT_CAPACITY = 8192;

    public IdentityMap() {
        this(DEFAULT_CAPACITY);
    }

    public IdentityMap(int capacity) {
        // A capacity that is not a power of two leaves some buckets unused. For example, 100 gives
        // a mask of 99, which is binary 1100011.
        mask = capacity - 1;
        buckets = new Entry[capacity];
    }

    public boolean put(Object key, Object value) {
        int     hashVal = System.identityHashCode(key);
        int     i       = hashVal & mask;
        Entry   e       = buckets[i];
        while (e != null) {
            // An existing key has its value replaced in place and the method returns true. A new
            // key returns false.
            if (key == e.key) {
                e.value = value;
                return true;
            }
            e = e.next;
        }
        // The new entry becomes the head of bucket i, and the previous head is passed to its
        // constructor to continue the chain.
        Entry entry = new Entry(key, value, hashVal, buckets[i]);
        buckets[i] = entry;
        return false;
    }

    public void clear() {
        Arrays.fill(buckets, null);
    }

}
