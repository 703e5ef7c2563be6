/*
 * Tests a value by looking up a named entry on the target through EvalContext and matching its
 * string form against a regular expression, with an optional inversion.
 */
package com.renranex.mcpay;

import java.util.regex.Pattern;

public final class RegexMatcher implements ValueMatcher {

    private final long sourceHash;

    private final String source;

    private final Pattern pattern;

    private final boolean invert;

    public RegexMatcher(String source, String pattern, boolean invert) {
        this.source = source;
        // The source is parsed as a long once here and passed along with the source to every
        // lookup.
        sourceHash = NumberConverter.parseLong(source);
        this.pattern = Pattern.compile(pattern);
        this.invert = invert;
    }

    @Override
    public boolean test(EvalContext context, Object value, Object current, Object target) {
        Object result = context.lookup(target, source, sourceHash);
        // A missing value fails the test even when invert is set.
        if (result == null) {
            return false;
        }

        String textValue = result.toString();
        // matches requires the whole string to fit the pattern, not just a substring of it.
        boolean resultBool = pattern.matcher(textValue).matches();
        if (invert) {
            resultBool = !resultBool;
        }
        return resultBool;
    }

}
