/*
 * Caches strings in a fixed table with one slot per masked hash, so text read as character ranges
 * can reuse one interned String instead of making a new one each time. Callers pass or compute a
 * hash in the same form as String.hashCode, which lets a slot's cached string be checked by hash,
 * length and characters. A slot keeps its first string unless a caller asks internRange to replace
 * it, and a colliding miss returns a new uninterned String.
 */
package com.renranex.mcpay;

public final class StringInternPool {

    /**
     * Equals size minus one; only a power-of-two size lets the mask reach every slot.
     */
    private final int      indexMask;
    private final String[] table;

    /**
     * Same formula as String.hashCode, e.g. "ab" gives 31*97+98 = 3105.
     */
    public static int hashChars(char[] chars, int off, int len) {
        int hash = 0;

        for (int i = 0; i < len; i++)
            hash = 31 * hash + chars[off++];
        return hash;
    }

    public String internChars(char[] chars, int off, int len) {
        return internWithHash(chars, off, len,
                hashChars(chars, off, len));
    }

    public String internWithHash(char[] chars, int off, int len, int h) {
        int idx = h & indexMask;
        String cached = table[idx];
        if (cached != null) {
            // Hash and length are compared first so that most mismatches skip the per-character
            // loop.
            boolean match = h == cached.hashCode()
                    && len == cached.length();
            if (match) {
                for (int k = 0; k < len; k++)
                    if (chars[off + k] != cached.charAt(k)) {
                        match = false;
                        break;
                    }
            }

            if (match) {
                return cached;
            }
            // On a collision the slot keeps its occupant and the caller gets a fresh copy that is
            // not interned.
            return new String(chars, off, len);
        }

        String s = (new String(chars, off, len)).intern();
        table[idx] = s;
        return s;
    }

    private static String substringOf(String s, int from, int len) {

        char tmp[] = new char[len];
        s.getChars(from, from + len, tmp, 0);
        return new String(tmp);
    }

    public String internRange(String s, int from, int len, int h,
            boolean replace) {
        int idx = h & indexMask;
        String cached = table[idx];
        // With replace set, a miss puts the new substring, not interned, in the slot, evicting the
        // earlier string.
        if (cached != null) {
            if (h == cached.hashCode() && len == cached.length()
                    && s.startsWith(cached, from)) {
                return cached;
            }
            String ms = substringOf(s, from, len);
            if (replace) {
                table[idx] = ms;
            }
            return ms;
        }

        // When the range covers the whole string, the string itself is interned without copying.
        String ms = len == s.length() ?
                s : substringOf(s, from, len);
        ms = ms.intern();
        table[idx] = ms;
        return ms;
    }

    public String internSubstring(String s, int from, int len, int h) {
        return internRange(s, from, len, h, false);
    }

    public StringInternPool(int size) {
        indexMask = size - 1;
        table = new String[size];
        // Seeds the table with two entries before any lookup.
        internSubstring(ArchiveSource.decryptString(""), 0, 4, LookupException.decryptString("").hashCode());
        String seed = StringHolderC.seedString;
        internSubstring(seed, 0, seed.length(), seed.hashCode());
    }

    // Decodes a string using a key built from the calling class and method name.
    public static String decryptString(String encoded) {
        // Frame 1 is the caller, so the key changes with the class and method this is called from.
        StackTraceElement ste = new RuntimeException().getStackTrace()[1];
        String key = (new StringBuffer(ste.getMethodName())).insert(0, ste.getClassName()).toString();
        int keyLen = key.length() - 1;
        char[] decrypted = new char[encoded.length()];
        int keyPos = keyLen;
        int i = encoded.length() - 1;
        do {
            if (i < 0) {
                break;
            }
            decrypted[i] = (char) (80 ^ (encoded.charAt(i) ^ key.charAt(keyPos)));
            i--;
            if (i < 0) {
                break;
            }
            decrypted[i] = (char) (107 ^ (encoded.charAt(i) ^ key.charAt(keyPos)));
            i--;
            keyPos--;
            if (keyPos < 0) {
                keyPos = keyLen;
            }
        } while (true);
        return new String(decrypted);
    }
}
