/*
 * Holds a fixed array of one or two interceptors along with the index it was built with. The
 * public constructors ignore their ChainAccess argument and delegate to the private ones.
 */
package com.renranex.mcpay;

public final class InterceptorChain {
    private final Interceptor[] interceptors;
    private final int index;

    private InterceptorChain(int index, Interceptor first) {
        this.index = index;
        this.interceptors = new Interceptor[]{first};
    }

    private InterceptorChain(int index, Interceptor first, Interceptor second) {
        this.index = index;
        this.interceptors = new Interceptor[]{first, second};
    }

    public InterceptorChain(int index, Interceptor first, ChainAccess access) {
        this(index, first);
    }

    public InterceptorChain(int index, Interceptor first, Interceptor second, ChainAccess access) {
        this(index, first, second);
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Returns the internal array itself, so a caller that changes it also changes this chain.
     */
    public Interceptor[] getInterceptors() {
        return this.interceptors;
    }
}
