package com.renranex.mcpay;

import java.io.Closeable;

public abstract class AbstractChannel implements Closeable {
    public final BufferedByteSource first;
    public final BufferedSink second;
    public final boolean flag;
    public AbstractChannel(boolean flag, BufferedByteSource input, BufferedSink output) {
        this.flag = flag;
        first = input;
        second = output;
    }
}
