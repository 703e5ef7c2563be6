package com.renranex.mcpay;

import java.io.IOException;

/**
 * 写入器，向指定通道的 SinkHolder 的缓冲区写入数据，并在需要时写出
 */
public final class BufferedSinkWriter implements Sink {
    public final SinkHolder sink;// 写入目标
    public int sinkId;// 编号
    public long bufferLimit;// 窗口大小
    public boolean pendingFlush;// 下次写出时携带的标志
    public boolean closed;// 是否关闭

    public BufferedSinkWriter(SinkHolder sink) {
        this.sink = sink;
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            throw new IOException(DelegatingAccessor.decryptString(""));
        }
        // 以结束标志写出缓冲区中剩余的数据
        sink.emitSegments(sinkId, sink.buffer.size(), pendingFlush, true);

        closed = true;// 关闭写入
        sink.open = false;
    }

    @Override
    public Timeout timeout() {
        return sink.underlying.timeout();
    }

    @Override
    public void flush() throws IOException {
        if (closed) {
            throw new IOException(DelegatingAccessor.decryptString(""));
        }

        sink.emitSegments(sinkId, sink.buffer.size(), pendingFlush, false);
        pendingFlush = false;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (closed) {
            throw new IOException(ErrorTexts.decryptString(""));
        }

        // 追加到当前缓冲区
        sink.buffer.write(source, byteCount);

        // 是否超过窗口，决定是否回写
        // 标志位与缓存阈值同时作用，以完整块为单元进行写入
        boolean deferWrite = pendingFlush && bufferLimit != -1L && sink.buffer.size() > bufferLimit - 8_192L;
        long segmentByteCount = sink.buffer.completeSegmentByteCount();

        if (segmentByteCount > 0 && !deferWrite) {
            sink.emitSegments(sinkId, segmentByteCount, pendingFlush, false);
            pendingFlush = false;
        }
    }
}
