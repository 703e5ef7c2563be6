/*
 * Wraps a BufferedByteSource as a character Reader and waits until the first read to pick the
 * charset. On the first read it calls HttpUtil.detectCharset with the given charset and builds an
 * InputStreamReader over the source. After that, every read goes to that same reader. Closing the
 * reader works whether or not it was ever read from.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

public final class LazyCharsetReader extends Reader {
    @Nullable
    private Reader delegate;
    private boolean closed;
    private final BufferedByteSource source;
    private final Charset charset;
    @Override
    public void close() throws IOException {
        this.closed = true;
        // Once the delegate exists it owns the source's stream, so closing it closes the source;
        // if it was never read, the source is closed directly.
        if (this.delegate != null) {
            this.delegate.close();
        } else {
            this.source.close();
        }
    }
    public LazyCharsetReader(BufferedByteSource source, Charset charset) {
        this.source = source;
        this.charset = charset;
    }
    @Override
    public int read(char[] cbuf, int start, int len) throws IOException {
        if (this.closed) {
            throw new IOException(IoMessages.decodeString(""));
        } else {
            Reader reader = this.delegate;
            if (reader == null) {
                // Detection runs here rather than in the constructor so the source is not touched
                // until data is actually wanted.
                Charset actualCharset = HttpUtil.detectCharset(this.source, this.charset);
                reader = this.delegate = new InputStreamReader(this.source.inputStream(), actualCharset);
            }
            return reader.read(cbuf, start, len);
        }
    }
}
