package com.renranex.mcpay;

import java.io.IOException;

/**
 * A {@link Source} which forwards calls to another. Useful for subclasses which wish to decorate
 * another {@link Source}.
 */
public abstract class ForwardingSource implements Source {

    private final Source delegate;

    public ForwardingSource(Source delegate) {
        if (delegate == null) throw new IllegalArgumentException(DelegateText.decodeString(""));
        this.delegate = delegate;
    }

    /** {@link Source} 此源转发到。 */
    public final Source getDelegate() {
        return delegate;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        return delegate.read(sink, byteCount);
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ToStringText.decodeString("") + delegate.toString() + DelegateText.decodeString("");
    }
}
