/*
 * Base for a closeable channel that pairs a buffered byte source with a buffered sink and records
 * whether it acts as the client side.
 */
package com.renranex.mcpay;

import java.io.Closeable;

public abstract class AbstractChannel implements Closeable {
    public final BufferedByteSource source;
    public final BufferedSink sink;
    public final boolean client;
    public AbstractChannel(boolean client, BufferedByteSource source, BufferedSink sink) {
        this.client = client;
        this.source = source;
        this.sink = sink;
    }
}
