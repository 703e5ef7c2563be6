package com.renranex.mcpay;

import java.io.IOException;
import java.util.zip.Deflater;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public final class DeflaterSink implements Sink {
  private final BufferedSink sink;
  private final Deflater deflater;
  private boolean closed;

  public DeflaterSink(Sink sink, Deflater deflater) {
    this(BufferedSinks.buffer(sink), deflater);
  }

  public DeflaterSink(BufferedSink sink, Deflater deflater) {
    if (sink == null) throw new IllegalArgumentException(SinkStrings.decodeString(""));
    if (deflater == null) throw new IllegalArgumentException(DeflaterStrings.decodeString(""));
    this.sink = sink;
    this.deflater = deflater;
  }

  /**
   * Compress bytes out of {@linkplain Deflater#deflate(byte[], int, int, int) Deflater} and write
   * them to {@link #sink}. Note that this does not perform any cleanup of {@link #deflater}.
   *
   * @param syncFlush when true this uses SYNC_FLUSH.
   */
  @IgnoreJRERequirement
  private void deflate(boolean syncFlush) throws IOException {
    Buffer buffer = sink.buffer();
    while (true) {
      SegmentCursor segment = buffer.writableSegment(1);

      int deflated = syncFlush
          ? deflater.deflate(segment.data, segment.limit, 8192 - segment.limit,
              Deflater.SYNC_FLUSH)
          : deflater.deflate(segment.data, segment.limit, 8192 - segment.limit);

      if (deflated > 0) {
        segment.limit += deflated;
        buffer.size += deflated;
        sink.emitCompleteSegments();
      } else if (deflater.needsInput()) {
        if (segment.pos == segment.limit) {
          // We allocated a tail segment, but didn't end up needing it. Recycle!
          buffer.head = segment.pop();
          SegmentPool.recycle(segment);
        }
        return;
      }
    }
  }

  @Override public void write(Buffer source, long byteCount)
      throws IOException {
    Util.checkOffsetAndCount(source.size, 0L, byteCount);
    while (byteCount > 0) {
      // Share bytes from the head segment of 'source' with the deflater.
      SegmentCursor head = source.head;
      int toDeflate = (int) Math.min(byteCount, head.limit - head.pos);
      deflater.setInput(head.data, head.pos, toDeflate);

      // Deflate those bytes into sink.
      deflate(false);

      // Mark those bytes as read.
      source.size -= toDeflate;
      head.pos += toDeflate;
      if (head.pos == head.limit) {
        source.head = head.pop();
        SegmentPool.recycle(head);
      }

      byteCount -= toDeflate;
    }
  }

  @Override public void flush() throws IOException {
    deflate(true);
    sink.flush();
  }

  public void finish() throws IOException {
    deflater.finish();
    deflate(false);
  }

  @Override public Timeout timeout() {
    return sink.timeout();
  }

  @Override public void close() throws IOException {
    if (closed) return;

    // Emit deflated data to the underlying sink. If this fails, we still need
    // to close the deflater and the sink; otherwise we risk leaking resources.
    Throwable thrown = null;
    try {
      finish();
    } catch (Throwable e) {
      thrown = e;
    }

    try {
      deflater.end();
    } catch (Throwable e) {
      if (thrown == null) thrown = e;
    }

    try {
      sink.close();
    } catch (Throwable e) {
      if (thrown == null) thrown = e;
    }

    closed = true;

    if (thrown != null) Util.sneakyRethrow(thrown);
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(SinkStrings.decodeString("")).append(sink).append(DeflaterStrings.decodeString(""));
    return builder.toString();
  }
}
