/*
 * Reads from a source while copying each byte read into a sink editor, so the data is stored as it
 * passes through. Reaching the end closes the editor. A read error, or a close before the rest can
 * be discarded within the timeout, notifies the failure handler instead. The closed flag stops
 * later reads or closes from repeating either action.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class TimedSource implements Source {
    public final Cache cache;
    public final BufferedByteSource source;
    public final FailureListener failureHandler;
    public final BufferedSink editor;
    public boolean closed;

    @Override
    public void close() throws IOException {
        // If the rest of the source can't be discarded in time, report the failure.
        if (!closed && !HttpUtil.discard(this, DiskCache.DISCARD_STREAM_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
            closed = true;
            failureHandler.notifyFailure();
        }

        // The underlying source is closed in every case, after any discard attempt.
        source.close();
    }

    @Override
    public Timeout timeout() {
        return source.timeout();
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead;
        try {
            bytesRead = source.read(sink, byteCount);
        } catch (IOException e) {
            // Only the first error notifies the handler. The exception is rethrown each time.
            if (!closed) {
                closed = true;
                failureHandler.notifyFailure();
            }
            throw e;
        }

        if (bytesRead == -1) {
            // The editor is closed once, at end of input, and later reads that return -1 leave it
            // alone.
            if (!closed) {
                closed = true;
                editor.close();
            }
            return -1;
        }

        // Copy the bytes just read from the end of the sink into the editor's buffer.
        sink.copyTo(editor.buffer(), sink.size() - bytesRead, bytesRead);
        // Pushes the completed part of the editor's buffer onward as reading proceeds, instead of
        // holding everything until close.
        editor.emitCompleteSegments();
        return bytesRead;
    }

    public TimedSource(Cache cache, BufferedByteSource source, FailureListener failureHandler, BufferedSink editor) {
        this.cache = cache;
        this.source = source;
        this.failureHandler = failureHandler;
        this.editor = editor;
    }
}
