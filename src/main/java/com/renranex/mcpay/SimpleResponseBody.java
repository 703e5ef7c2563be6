/*
 * A response body that returns the content type, length and source given at construction.
 */
package com.renranex.mcpay;

import javax.annotation.Nullable;

public final class SimpleResponseBody extends ResponseBody {

    private final BufferedByteSource source;
    private final @Nullable String contentType;
    private final long contentLength;

    public SimpleResponseBody(@Nullable String contentType, long contentLength,
                       BufferedByteSource source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override public ContentType contentType() {
        // The type string is parsed on every call, and a null string gives a null type.
        return contentType != null ? ContentType.parse(contentType) : null;
    }

    @Override public long contentLength() {
        return contentLength;
    }

    @Override public BufferedByteSource source() {
        return source;
    }
}
