/*
 * Provides a plain value implementation of java.lang.reflect.ParameterizedType. It stores the type
 * arguments, owner and raw type given to its constructor, returns them unchanged from the getters,
 * and compares and hashes by all three. It also carries a static decodeString built like the one
 * in NamedRunnable, with its own two masks and a key made of the caller's method and class names.
 */
package com.renranex.mcpay;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public final class ParameterizedTypeImpl implements ParameterizedType {
    private final Type ownerType;
    private final Type rawType;
    private final Type[] typeArguments;

    @Override
    public Type[] getActualTypeArguments() {
        // The stored array itself is returned, so a caller that changes its elements also changes
        // what equals and hashCode see.
        return this.typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return this.ownerType;
    }

    @Override
    public Type getRawType() {
        return this.rawType;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            ParameterizedTypeImpl that = (ParameterizedTypeImpl)o;
            // Arrays.equals compares element by element and also treats two null arrays as equal.
            if(!Arrays.equals(this.typeArguments, that.typeArguments)) {
                return false;
            } else {
                // Owner type and raw type each count as equal when both are null or when equals
                // holds on this side's value.
                if(this.ownerType != null) {
                    if(!this.ownerType.equals(that.ownerType)) {
                        return false;
                    }
                } else if(that.ownerType != null) {
                    return false;
                }

                if(this.rawType != null) {
                    return this.rawType.equals(that.rawType);
                } else if(that.rawType == null) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: each null field adds 0. For example, null arguments, a null
        // owner and a raw type with hash h give 31*(31*0+0)+h = h.
        int result = this.typeArguments != null?Arrays.hashCode(this.typeArguments):0;
        result = 31 * result + (this.ownerType != null?this.ownerType.hashCode():0);
        result = 31 * result + (this.rawType != null?this.rawType.hashCode():0);
        return result;
    }

    /**
     * Arguments come in the order type arguments, owner, raw type. Any of them may be null, and
     * the array is kept as given rather than copied here.
     */
    public ParameterizedTypeImpl(Type[] typeArguments, Type ownerType, Type rawType) {
        this.typeArguments = typeArguments;
        this.ownerType = ownerType;
        this.rawType = rawType;
    }

    // The key is the calling method's name followed by its class name.
    public static String decodeString(String encoded) {
        // Frame 1 is the method that called decodeString, whose method name and then class name
        // form the key.
        StackTraceElement caller = (new RuntimeException()).getStackTrace()[1];
        StringBuffer keyBuffer = new StringBuffer(caller.getMethodName());
        keyBuffer.append(caller.getClassName());
        String key = keyBuffer.toString();
        int firstMask = (3 ^ 5) << 4 ^ 5;
        int secondMask = 1 << 3 ^ (2 ^ 5);
        int keyIndex = key.length() - 1;
        int resetIndex = keyIndex;
        int length = encoded.length();
        char[] decoded = new char[length];

        // Same two-characters-per-key-character walk from the end. firstMask applies at
        // odd-from-end positions and secondMask at the next, and the key index wraps back to its
        // last character below 0.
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
