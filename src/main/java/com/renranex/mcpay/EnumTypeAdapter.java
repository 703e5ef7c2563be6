/*
 * Turns a JSON value into a constant of one enum class, accepting an ordinal number, a name
 * string, or a null token. The constructor hashes each constant's name (or its annotated alias),
 * the lower-cased form of that name, and any extra annotated names with 64-bit FNV-1a. It then
 * stores the hashes sorted, beside a parallel array of constants. read hashes incoming text the
 * same way and finds it with constantByHash, a binary search, so no string comparison happens
 * while reading.
 */
package com.renranex.mcpay;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.lansafen.mcpay.util.json.Commodity;

public final class EnumTypeAdapter implements JsonDeserializer {
    /**
     * Constants in ordinal order as getEnumConstants returns them, indexed directly by numeric
     * input.
     */
    public final Enum[] constants;
    /**
     * Sorted ascending so binarySearch works; constantsByHash[i] is the constant registered for
     * hashes[i].
     */
    public long[] hashes;
    public final Enum[] constantsByHash;
    public final Class enumClass;

    @Override
    public Object read(JsonReader reader, Type typeOfT, Object fieldName) {
        try {
            JsonScanner scanner = reader.scanner;
            int token = scanner.nextTokenType();
            // A numeric token is taken as an ordinal; a value such as -1 or constants.length
            // throws rather than returning null.
            if (token == 2) {
                int ordinal = scanner.nextInt();
                scanner.setPeeked(16);
                if (ordinal >= 0 && ordinal < this.constants.length) {
                    return this.constants[ordinal];
                }

                throw new ClobReadException(new StringBuilder().insert(0, AbstractMenu.decodeString("")).append(this.enumClass.getName()).append(Commodity.decodeString("")).append(ordinal).toString());
            }

            if (token == 4) {
                String text = scanner.nextString();
                scanner.setPeeked(16);
                // An empty string reads as null, even when FAIL_ON_UNKNOWN_ENUM is on.
                if (text.length() == 0) {
                    return null;
                }

                // FNV-1a hash of the name, once as is and once lower-cased
                long hash = -3750763034362895579L;
                long lowerHash = -3750763034362895579L;
                int i;
                for (i = 0; i < text.length(); ++i) {
                    char c = text.charAt(i);
                    long mixed = ((long) c) ^ hash;
                    long lowerMixed = ((long) ((c < 65 || c > 90) ? c : c + 32)) ^ lowerHash;
                    hash = mixed * (1099511628211L);
                    lowerHash = lowerMixed * (1099511628211L);
                }

                // The exact spelling is tried first, and the lower-cased hash only when the text
                // had an uppercase ASCII letter: "Red" tries hash("Red") and then hash("red"),
                // while "red" gives equal hashes and a single lookup.
                Enum constant = this.constantByHash(hash);
                if (constant == null && lowerHash != hash) {
                    constant = this.constantByHash(lowerHash);
                }

                // Unknown text yields null unless the feature is enabled, in which case the
                // message includes the text.
                if (constant == null && scanner.isEnabled(JsonFeature.FAIL_ON_UNKNOWN_ENUM)) {
                    throw new ClobReadException(new StringBuilder().insert(0, AbstractMenu.decodeString("")).append(this.enumClass.getName()).append(Commodity.decodeString("")).append(text).toString());
                }

                return constant;
            }

            // Tokens other than 2, 4 and 8 are rejected, quoting the peeked value; 8 is consumed
            // and read as null.
            if (token != 8) {
                Object value = reader.peekValue();
                throw new ClobReadException(new StringBuilder().insert(0, AbstractMenu.decodeString("")).append(this.enumClass.getName()).append(Commodity.decodeString("")).append(value).toString());
            }

            scanner.setPeeked(16);
            return null;
        }
        catch (ClobReadException e) {
            throw e;
        }
        catch (Exception e) {
            // Any other failure is wrapped, keeping it as the cause.
            throw new ClobReadException(e.getMessage(), e);
        }
    }

    /**
     * No bounds check, so an out-of-range index throws ArrayIndexOutOfBoundsException.
     */
    public Enum constantAt(int index) {
        return this.constants[index];
    }

    @Override
    public int getTokenType() {
        // 2 is the same code read() treats as a numeric ordinal.
        return 2;
    }

    public EnumTypeAdapter(Class enumClass) {
        super();
        this.enumClass = enumClass;
        this.constants = (Enum[]) enumClass.getEnumConstants();
        Map byHash = new HashMap();
        int index;
        for (index = 0; index < this.constants.length; ++index) {
            Enum constant = this.constants[index];
            String constantName = constant.name();
            DocAnnotation annotation = null;
            // If the field or annotation lookup throws, the exception is swallowed and
            // constantName stays the constant's own name.
            try {
                Field field = enumClass.getField(constantName);
                annotation = (DocAnnotation) NumberConverter.getAnnotation(field, DocAnnotation.class);
                if (annotation != null) {
                    // A non-empty since() value replaces the name used for hashing, so the Java
                    // name itself is then not registered.
                    String alias = annotation.since();
                    if (alias != null && alias.length() > 0) {
                        constantName = alias;
                    }
                }
            }
            catch (Exception e) {
            }

            // FNV-1a hash of the name, once as is and once lower-cased
            long hash = -3750763034362895579L;
            long lowerHash = -3750763034362895579L;
            int i;
            for (i = 0; i < constantName.length(); ++i) {
                char c = constantName.charAt(i);
                long mixed = ((long) c) ^ hash;
                long lowerMixed = ((long) ((c < 65 || c > 90) ? c : c + 32)) ^ lowerHash;
                hash = mixed * (1099511628211L);
                lowerHash = lowerMixed * (1099511628211L);
            }

            // HashMap.put replaces an earlier entry with the same hash, so on a collision the
            // constant processed later wins.
            byHash.put(Long.valueOf(hash), constant);
            // The lower-cased form is registered only when it differs, so "RED" maps both
            // hash("RED") and hash("red"), which makes reads case-insensitive for ASCII letters.
            if (hash != lowerHash) {
                byHash.put(Long.valueOf(lowerHash), constant);
            }

            if (annotation != null) {
                String[] alternateNames = annotation.names();
                int count = alternateNames.length;
                int j;
                for (j = 0; j < count; ++j) {
                    String alternateName = alternateNames[j];
                    long alternateHash = -3750763034362895579L;
                    int k;
                    for (k = 0; k < alternateName.length(); ++k) {
                        // Alternate names are hashed only as written, so they match
                        // case-sensitively; hashes equal to the main ones are skipped.
                        alternateHash = (alternateHash ^ ((long) alternateName.charAt(k))) * (1099511628211L);
                    }

                    if (alternateHash != hash && alternateHash != lowerHash) {
                        byHash.put(Long.valueOf(alternateHash), constant);
                    }
                }
            }
        }

        // Flattens the map into parallel arrays: the keys are sorted, then each slot gets its
        // constant, giving logarithmic lookup.
        this.hashes = new long[byHash.size()];
        index = 0;
        Iterator keys = byHash.keySet().iterator();
        while (keys.hasNext()) {
            Object key = keys.next();
            this.hashes[index++] = ((Long) key).longValue();
        }

        Arrays.sort(this.hashes);
        this.constantsByHash = new Enum[this.hashes.length];
        int slot;
        for (slot = 0; slot < this.hashes.length; ++slot) {
            this.constantsByHash[slot] = (Enum) byHash.get(Long.valueOf(this.hashes[slot]));
        }

    }

    public Enum constantByHash(long hashCode) {
        if (this.constantsByHash == null) {
            return null;
        }
        // A negative result is binarySearch's insertion point, meaning no registered name has this
        // hash.
        int position = Arrays.binarySearch(this.hashes, hashCode);
        if (position < 0) {
            return null;
        }
        return this.constantsByHash[position];
    }
}
