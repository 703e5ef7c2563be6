/*
 * Looks up a value in a map whose keys are LabeledSource objects, by exact key, by label ignoring
 * case, or by a label prefix that must pick out a single entry. The two flags choose the path:
 * partial matching wins over case sensitivity. decryptString rebuilds a string from the name of
 * the method and class that call it.
 */
package com.renranex.mcpay;

import java.util.Map;
import java.util.Set;

public final class NameLookup {

    public static Object findByKey(Map target, LabeledSource key,
            boolean isCaseSensitive, boolean matchPartial) {
        if (matchPartial)
            return findMatching(target, key, isCaseSensitive);
        if (isCaseSensitive)
            return target.get(key);

        // Linear scan, so the first key in the map's iteration order whose label equals the wanted
        // one ignoring case wins; null if none does.
        for (LabeledSource compareKey : (Set<LabeledSource>) target.keySet()) {
            if (compareKey.getLabel().equalsIgnoreCase(key.getLabel()))
                return target.get(compareKey);
        }
        return null;
    }

    // Decodes a string using a key built from the calling method and class name.
    public static String decryptString(String encoded) {
        StackTraceElement ste = new RuntimeException().getStackTrace()[1];
        String key = (new StringBuffer(ste.getMethodName())).append(ste.getClassName()).toString();
        int keyLen = key.length() - 1;
        char[] decrypted = new char[encoded.length()];
        int keyPos = keyLen;
        int i = encoded.length() - 1;
        // Walks from the last character back in pairs, alternating the two XOR constants, and
        // steps the key position back once per pair, wrapping to the key's end.
        do {
            if (i < 0) {
                break;
            }
            decrypted[i] = (char) (58 ^ (encoded.charAt(i) ^ key.charAt(keyPos)));
            i--;
            if (i < 0) {
                break;
            }
            decrypted[i] = (char) (15 ^ (encoded.charAt(i) ^ key.charAt(keyPos)));
            i--;
            keyPos--;
            if (keyPos < 0) {
                keyPos = keyLen;
            }
        } while (true);
        return new String(decrypted);
    }

    private static Object findMatching(Map target, LabeledSource key,
            boolean caseSensitive) {
        String label = key.getLabel();
        // Keyed by label, so two entries with the same label count as one match, holding the later
        // value.
        Map matches = MapFactory.newHashMap();
        for (LabeledSource entry : (Set<LabeledSource>) target.keySet()) {
            String entryLabel = entry.getLabel();
            boolean matched;
            if (caseSensitive)
                matched = entryLabel.startsWith(label);
            else
                matched = entryLabel.toLowerCase().startsWith(label.toLowerCase());
            if (matched)
                matches.put(entryLabel, target.get(entry));
        }

        // A prefix hitting several labels is refused, e.g. "ap" against "apple" and "apricot"
        // throws, while "apr" returns the value for "apricot"; an empty label prefixes every
        // entry.
        if (matches.size() > 1)
            throw new LookupException((new StringBuilder()).append(EntryValueStrings.decryptString("")).append(key).append(StringHolderE.decryptString("")).append(matches.keySet()).toString());
        if (matches.size() == 1) {
            Object value = matches.values().iterator().next();
            return value;
        }
        return null;
    }
}
