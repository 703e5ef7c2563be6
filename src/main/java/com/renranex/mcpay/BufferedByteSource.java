/*
 * Declares a byte source that is also a java.nio ReadableByteChannel, so implementations serve
 * both its own readers and channel callers through read(ByteBuffer). It covers byte and
 * fixed-width integer reads with plain and Le-suffixed variants, string and array reads, searches
 * that return long positions, range comparisons, skipping and draining into a Sink. Of its own
 * methods, all but buffer and inputStream declare IOException.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

public interface BufferedByteSource extends Source, ReadableByteChannel {
    /**
     * Declared without IOException, so callers can reach the buffer without handling a checked
     * exception.
     */
    Buffer buffer();

    boolean exhausted() throws IOException;

    void require(long byteCount) throws IOException;

    boolean readFrom(long byteCount) throws IOException;

    byte readByte() throws IOException;

    short readShort() throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    short readShortLe() throws IOException;

    int readIntLe() throws IOException;

    long readLongLe() throws IOException;

    long readUnsignedLong() throws IOException;

    int readIntValue() throws IOException;

    long readLongValue() throws IOException;

    ByteString readByteString() throws IOException;

    ByteString readByteString(long byteCount) throws IOException;

    long indexOfFrom(byte b) throws IOException;

    long indexOfFrom(byte b, long fromIndex) throws IOException;

    long indexOfRange(byte b, long fromIndex, long toIndex) throws IOException;

    long rangeFrom(ByteString bytes) throws IOException;

    long rangeFrom(ByteString bytes, long fromIndex) throws IOException;

    long indexOfElement(ByteString targetBytes) throws IOException;

    long indexOfElement(ByteString targetBytes, long fromIndex) throws IOException;

    boolean rangeEquals(long offset, ByteString bytes) throws IOException;

    boolean rangeEquals(long offset, ByteString bytes, int bytesOffset, int byteCount) throws IOException;

    long readAll(Sink sink) throws IOException;

    String readUtf8() throws IOException;

    String readUtf8(long byteCount) throws IOException;

    @Nullable
    String readUtf8Line() throws IOException;

    String readUtf8LineStrict() throws IOException;

    String readUtf8LineStrict(long limit) throws IOException;

    String readString(Charset charset) throws IOException;

    String readString(long byteCount, Charset charset) throws IOException;

    int select(Options options) throws IOException;

    byte[] readByteArray() throws IOException;

    byte[] readByteArray(long byteCount) throws IOException;

    /**
     * These overloads share a name with the channel's read(ByteBuffer) but take byte arrays, so
     * Java picks the method by argument type.
     */
    int read(byte[] sink) throws IOException;

    int read(byte[] sink, int offset, int byteCount) throws IOException;

    void readFully(byte[] sink) throws IOException;

    void readFully(Buffer sink, long byteCount) throws IOException;

    void skip(long byteCount) throws IOException;

    /**
     * Exposes this source through the java.io InputStream type for code that expects streams.
     */
    InputStream inputStream();
}
