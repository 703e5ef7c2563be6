package com.renranex.mcpay;

/**
 * A resolver that rejects every value.
 */
public final class UnsupportedStringResolver implements StringResolver {

    @Override
    public String resolve(String value) {
        throw new UnsupportedOperationException();
    }

}
