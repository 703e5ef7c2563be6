package com.renranex.mcpay;

/**
 * Path segment that evaluates to an {@link Integer}; extraction is unsupported.
 *
 */
public final class IntegerResolver implements PathSegment {

    public static final IntegerResolver INSTANCE = new IntegerResolver();

    @Override
    public Integer eval(PathEvaluator context, Object data, Object key) {
        return context.evalInteger(key);
    }

    @Override
    public void extract(PathEvaluator context, JsonValueParser target, PathContext binding) {
        throw new UnsupportedOperationException();
    }

}
