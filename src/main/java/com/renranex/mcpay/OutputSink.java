/*
 * Writes bytes from a segmented Buffer to an OutputStream, taking them out of the buffer as it
 * goes and returning each emptied segment to SegmentPool; flush, close and timeout pass straight
 * through to the stream or the given Timeout.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.io.OutputStream;

/** An sink which writes bytes to an OutputStream. */
public final class OutputSink implements Sink {

    public final OutputStream stream;
    public final Timeout timeout;

    public OutputSink(Timeout timeout, OutputStream stream) {
        this.timeout = timeout;
        this.stream = stream;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // This throws if byteCount is negative or larger than the buffer's size, so the loop never
        // reads past the buffered bytes.
        Util.checkOffsetAndCount(source.size, 0, byteCount);
        while (byteCount > 0) {
            // The timeout is checked before each segment, so a long write can stop between
            // segments but not during a single stream.write.
            timeout.throwIfReached();
            SegmentCursor head = source.head;
            // At most one segment is copied per pass: 10000 bytes spread over segments of 8192 and
            // 1808 bytes take two passes.
            int toCopy = (int) Math.min(byteCount, head.limit - head.pos);
            stream.write(head.data, head.pos, toCopy);

            head.pos += toCopy;
            byteCount -= toCopy;
            source.size -= toCopy;

            // An emptied segment is unlinked from the buffer and recycled, so head must not be
            // used after this point.
            if (head.pos == head.limit) {
                source.head = head.pop();
                SegmentPool.recycle(head);
            }
        }
    }

    @Override
    public void flush() throws IOException {
        stream.flush();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public String toString() {
        return SinkText.decodeString("") + stream + SinkSuffixText.decodeString("");
    }
}
