/*
 * Filter that is true when a named property, converted with toString, matches the compiled
 * pattern. A null or missing property is false.
 */
package com.renranex.mcpay;

import java.util.regex.Pattern;

public final class RegexMatchPredicate implements PathFilter {
    @Override
    public boolean apply(PathEvaluator context, Object value, Object target, Object arg) {
        Object fieldValue = context.getPropertyValue(arg, key, keyHash);
        if (fieldValue == null) {
            return false;
        }

        String str = fieldValue.toString();
        // matches() requires the whole string to match, so the pattern "ab" rejects "abc".
        return pattern.matcher(str).matches();
    }

    private final String key;
    private final Pattern pattern;
    private final FilterOperator owner;
    private final long keyHash;

    public RegexMatchPredicate(String key, Pattern pattern, FilterOperator owner) {
        this.key = key;
        this.keyHash = TypeUtil.hashName(key);
        this.pattern = pattern;
        this.owner = owner;
    }
}
