/*
 * Wraps a fixed ContentType and ByteString as an HttpBody. The reported length is the byte
 * string's size, and writing sends the whole content to the sink in one call.
 */
package com.renranex.mcpay;

import java.io.IOException;

import javax.annotation.Nullable;

public final class RequestBodyWrapper extends HttpBody {
    public final ContentType contentType;
    public final ByteString content;

    public RequestBodyWrapper(ContentType contentType, ByteString content) {
        this.contentType = contentType;
        this.content = content;
    }

    @Override
    @Nullable
    public ContentType contentType() {
        return this.contentType;
    }

    @Override
    public long contentLength() throws IOException {
        return this.content.size();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(this.content);
    }
}
