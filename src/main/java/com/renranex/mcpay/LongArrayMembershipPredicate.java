/*
 * Filter that looks up a named property and tests whether its numeric value, taken as a long,
 * equals any of the given values. The negate flag inverts the result.
 */
package com.renranex.mcpay;

public final class LongArrayMembershipPredicate implements PathFilter {
    @Override
    public boolean apply(PathEvaluator context, Object value, Object target, Object arg) {
        Object fieldValue = context.getPropertyValue(arg, key, keyHash);
        // A missing or null property gives false even when negate is set.
        if (fieldValue == null) {
            return false;
        }

        // A non-numeric value skips the loop and returns negate, the same as a number matching
        // none of the values.
        if (fieldValue instanceof Number) {
            long longValue = TypeUtil.longValue(((Number) fieldValue));
            for (long val : values) {
                if (val == longValue) {
                    return !negate;
                }
            }
        }

        return negate;
    }

    private final String key;
    private final long keyHash;
    private final long[] values;
    private final boolean negate;

    public LongArrayMembershipPredicate(String key, long[] matchValues, boolean negate) {
        this.key = key;
        this.keyHash = TypeUtil.hashName(key);
        this.values = matchValues;
        this.negate = negate;
    }
}
