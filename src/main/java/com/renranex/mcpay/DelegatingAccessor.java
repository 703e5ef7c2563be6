package com.renranex.mcpay;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Thin wrapper that forwards property operations to either a primary
 * ({@link PropertyAnnotation}) or fallback ({@link ConfigAnnotation}) backing
 * implementation.
 *
 * <p>Each constructor sets only one of the two delegates. Every accessor
 * method checks which delegate is present and forwards to it, providing a
 * uniform interface for both kinds of property.
 */
public final class DelegatingAccessor {

    // ── Delegate Targets ─────────────────────────────────────────────────

    /** Primary source — non-null when created from a {@link PropertyAnnotation}. */
    private PropertyAnnotation primary;

    /** Fallback source — non-null when created from a {@link ConfigAnnotation}. */
    private ConfigAnnotation fallback;

    // ── Construction ─────────────────────────────────────────────────────

    /**
     * Creates an accessor backed by a {@link PropertyAnnotation}.
     *
     * @param delegate the primary source to wrap
     */
    public DelegatingAccessor(PropertyAnnotation delegate) {
        this.primary = delegate;
    }

    /**
     * Creates an accessor backed by a {@link ConfigAnnotation}.
     *
     * @param delegate the fallback source to wrap
     */
    public DelegatingAccessor(ConfigAnnotation delegate) {
        this.fallback = delegate;
    }

    // ── Delegating Accessors ─────────────────────────────────────────────
    // Each method checks which delegate is non-null and forwards accordingly.

    /** @return whether this property is optional */
    public boolean isOptional() {
        return (this.primary != null)
                ? this.primary.optional()
                : this.fallback.optional();
    }

    /** @return the resolution priority (primary-only; defaults to 1 for the fallback) */
    public int getPriority() {
        return (this.primary != null)
                ? this.primary.priority()
                : 1;
    }

    /** @return the accepted parameter types */
    public Class[] getParameterTypes() {
        return (this.primary != null)
                ? this.primary.parameterTypes()
                : this.fallback.parameterTypes();
    }

    /** @return the separator (fallback-only; empty string when there is no fallback delegate) */
    public String getSeparator() {
        return (this.fallback != null)
                ? this.fallback.separator()
                : "";
    }

    /** @return whether this property should be invoked eagerly */
    public boolean isEager() {
        return (this.primary != null)
                ? this.primary.eager()
                : this.fallback.requiresAuth();
    }

    /** @return the alternative name(s) for this property */
    public String[] getNames() {
        return (this.primary != null)
                ? this.primary.aliases()
                : this.fallback.aliases();
    }

    /** @return whether this property is flagged (primary-only) */
    public boolean isFlagged() {
        return (this.primary != null)
                ? this.primary.flagged()
                : false;
    }

    /** @return whether this property supports extended capabilities (primary-only) */
    public boolean isExtended() {
        return (this.primary != null)
                ? this.primary.extended()
                : false;
    }

    /** @return whether advanced mode is supported (primary-only) */
    public boolean hasAdvancedMode() {
        if (this.primary == null || !this.primary.advancedMode()) {
            return false;
        }
        return true;
    }

    /** @return whether null values are acceptable */
    public boolean isNullable() {
        return (this.primary != null)
                ? this.primary.nullable()
                : false;
    }

    /** @return whether the resolved value may be cached */
    public boolean isCacheable() {
        return (this.primary != null)
                ? this.primary.cacheable()
                : false;
    }

    /** @return the return type(s) this property can yield */
    public Class[] getReturnTypes() {
        return (this.primary != null)
                ? this.primary.returnTypes()
                : this.fallback.returnTypes();
    }

    // ── Core Value Operations ────────────────────────────────────────────

    /**
     * Applies a property value to the target object — a reflective field
     * write or accessor call for the primary delegate, or separator-based
     * dispatch for the fallback delegate.
     *
     * @param accessor the property accessor used for the write
     * @param target   the owner object on which to apply the value
     * @param value    the incoming value
     * @param field    optional reflective {@link Field} for direct assignment;
     *                 may be {@code null}
     * @throws IllegalAccessException if reflective field access fails
     */
    public void applyValue(PropertyAccessor accessor, Object target,
                                  Object value, Field field) throws IllegalAccessException {
        if (this.primary != null) {
            if (field != null) {
                field.set(target, value);
                return;
            }
            accessor.setValue(target, value);
            return;
        }

        // Fallback path: split the incoming string on the configured separator
        // and forward the two halves to a method looked up on the accessor's type.
        String separator = this.fallback.separator();
        String source = value.toString();
        int index;
        if ((index = source.indexOf(separator)) == -1) {
            throw new AccessorException(
                    new StringBuilder()
                            .insert(0, AccessorText.decode(""))
                            .append(separator).append(AccessorText.decode(""))
                            .append(source).toString());
        }
        invokeWithSubstrings(target, accessor,
                source.substring(0, index),
                source.substring(index + separator.length()));
    }

    /**
     * Assigns the supplied value to the target object's property via the
     * configured accessor. Wraps checked exceptions in a runtime exception.
     *
     * @param accessor the property accessor performing the write
     * @param target   the owner object
     * @param value    the value to assign
     * @throws AccessorException if the underlying reflective operation fails
     */
    public void setValue(PropertyAccessor accessor, Object target,
                                Object value) {
        try {
            applyValue(accessor, target, value, null);
        } catch (IllegalAccessException cause) {
            throw new AccessorException(
                    new StringBuilder()
                            .insert(0, AccessorText.decode(""))
                            .append(target)
                            .append(AccessorText.decode(""))
                            .append(value).toString(),
                    cause);
        }
    }

    // ── Delegate Access ──────────────────────────────────────────────────

    /**
     * @return the backing {@link PropertyAnnotation}, or {@code null} if the
     *         fallback delegate is in use
     */
    public PropertyAnnotation getDelegate() {
        return this.primary;
    }

    /**
     * @return the backing {@link ConfigAnnotation}, or {@code null} if the
     *         primary delegate is in use
     */
    public ConfigAnnotation getFallback() {
        return this.fallback;
    }

    // ── Internal Helpers ─────────────────────────────────────────────────

    /**
     * Resolves the two-argument method on the accessor's type and invokes it
     * on the accessor's current value with the two split substrings.
     *
     * @param target   the owner object whose property value receives the call
     * @param accessor the property accessor describing the property
     * @param before   the substring before the separator
     * @param after    the substring after the separator
     */
    private void invokeWithSubstrings(Object target, PropertyAccessor accessor,
                                              String before, String after) {
        try {
            Method method;
            (method = findTwoArgMethod(accessor.getType()))
                    .invoke(accessor.getValue(target), before, after);
        } catch (SecurityException | IllegalAccessException
                | NoSuchMethodException | InvocationTargetException cause) {
            throw new AccessorException(cause.toString(), cause);
        }
    }

    /**
     * Looks up a public method taking two {@link Object} parameters on the
     * given class; its name is an encoded constant.
     *
     * @param targetClass the class in which to search
     * @return the discovered {@link Method}
     * @throws SecurityException      if the security manager denies access
     * @throws NoSuchMethodException  if no matching two-arg method exists
     */
    private Method findTwoArgMethod(Class targetClass) throws SecurityException,
            NoSuchMethodException {
        return targetClass.getMethod(AccessorText.decode(""),
                Object.class, Object.class);
    }

    /**
     * Decodes an encoded literal by XOR-ing it with characters derived from
     * the calling class and method name.
     *
     * @param encoded the encoded representation of the original string
     * @return the decoded string
     */
    public static String decode(String encoded) {
        StackTraceElement newStackTraceElement;
        String string = new StringBuffer(
                (newStackTraceElement = new RuntimeException()
                        .getStackTrace()[1])
                        .getMethodName())
                .insert(0, newStackTraceElement.getClassName())
                .toString();
        int startKey = string.length() - 1;
        int key = 3 << 3 ^ 1;
        int encodedLen = (encoded = encoded).length();
        char[] decoded = new char[encodedLen];
        int seed1 = (2 ^ 5) << 4 ^ (2 << 2 ^ 1);
        int seed2 = 4 << 4 ^ (2 ^ 5);
        int keyIndex = startKey;
        int startPos = startKey;
        int pos = encodedLen - 1;
        String keyStr = string;
        while (pos >= 0) {
            int outIdx = pos;
            pos--;
            decoded[outIdx] = (char) (seed2
                    ^ (encoded.charAt(outIdx) ^ keyStr.charAt(keyIndex)));
            if (pos < 0) {
                break;
            }
            int outIdx2 = pos;
            char decodedChar = (char) (seed1
                    ^ (encoded.charAt(outIdx2) ^ keyStr.charAt(keyIndex)));
            pos--;
            keyIndex--;
            decoded[outIdx2] = decodedChar;
            if (keyIndex < 0) {
                keyIndex = startPos;
            }
        }
        return new String(decoded);
    }
}
