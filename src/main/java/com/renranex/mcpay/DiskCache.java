/*
 * Contract for a response cache that reads a cached body for a request, opens sinks for writing
 * entries, removes or evicts entries, and flushes.
 */
package com.renranex.mcpay;

import java.io.IOException;

public interface DiskCache {
    int DISCARD_STREAM_TIMEOUT_MILLIS = 100;

    void cancel();

    ResponseBody openBody(Request request) throws IOException;

    CacheSink openSink(boolean flag) throws IOException;

    Sink getSnapshot(CacheKey cacheKey, long length);

    void flush() throws IOException;

    void remove(CacheKey cacheKey) throws IOException;

    void evictAll() throws IOException;
}
