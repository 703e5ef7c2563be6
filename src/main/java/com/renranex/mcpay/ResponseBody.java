/*
 * Abstract HTTP response body whose bytes come from a source() that subclasses supply; it exposes
 * them as a byte array, text, an InputStream or a cached Reader. The charset comes from the
 * content type, or a default when there is none. Static factories wrap a string, bytes or a byte
 * string in an in-memory Buffer and pass it to fromSource, which builds a SourceResponseBody with
 * the given type and length. readString and readBytes consume the whole source and close it in a
 * finally block, even when reading fails.
 */
package com.renranex.mcpay;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

public abstract class ResponseBody implements Closeable {
    @Nullable
    private Reader reader;

    // Reads the whole body as text and closes the source
    public final String readString() throws IOException {
        BufferedByteSource source = source();
        try {
            // HttpUtil.detectCharset gets both the source and the charset resolved from the
            // content type.
            return source.readString(HttpUtil.detectCharset(source, resolveCharset()));
        } finally {
            HttpUtil.closeQuietly(source);
        }
    }

    // The key is built from the calling class and method names
    public static String decryptString(String s) {
        StackTraceElement caller = new RuntimeException().getStackTrace()[1];
        String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
        int keyStart = key.length() - 1;
        int secondMask = 1 << 3;
        int firstMask = 5 << 3 ^ 3;
        char[] chars = new char[s.length()];
        int keyIndex = keyStart;
        int index = s.length() - 1;
        // Walks backwards, two characters per key character
        while (index >= 0) {
            int first = index;
            index--;
            chars[first] = (char) (firstMask ^ (s.charAt(first) ^ key.charAt(keyIndex)));
            if (index < 0) {
                break;
            }
            int second = index;
            index--;
            chars[second] = (char) (secondMask ^ (s.charAt(second) ^ key.charAt(keyIndex)));
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = keyStart;
            }
        }
        return new String(chars);
    }

    public static ResponseBody fromBuffer(@Nullable ContentType contentType, ByteString content) {
        // The declared length is content.size(), so it always matches the buffered bytes.
        Buffer buffer = new Buffer().writeByteString(content);
        return fromSource(contentType, content.size(), buffer);
    }

    // Creates the reader once and reuses it afterwards
    public final Reader charStream() {
        Reader reader = this.reader;
        if (reader != null) {
            return reader;
        }
        // Later calls return this same reader, so every caller shares its read position.
        return this.reader = new LazyCharsetReader(source(), resolveCharset());
    }

    public abstract BufferedByteSource source();

    private Charset resolveCharset() {
        ContentType contentType = contentType();
        if (contentType != null) {
            // The content type's own charset is used, with the default passed in for when it names
            // none.
            return contentType.charset(HttpUtil.DEFAULT_CHARSET);
        }
        return HttpUtil.DEFAULT_CHARSET;
    }

    public abstract long contentLength();

    @Override
    // Closeable
    public void close() {
        // Goes through HttpUtil.closeQuietly, which is why close() declares no IOException.
        HttpUtil.closeQuietly(source());
    }

    public final InputStream byteStream() {
        return source().inputStream();
    }

    @Nullable
    public abstract ContentType contentType();

    // Reads the whole body and checks it against the declared length
    public final byte[] readBytes() throws IOException {
        long contentLength = contentLength();
        // A body over Integer.MAX_VALUE bytes cannot fit in one byte array, so it is rejected
        // before any read.
        if (contentLength > 2147483647L) {
            throw new IOException(new StringBuilder().insert(0, ResponseStrings.decodeString("")).append(contentLength).toString());
        }
        BufferedByteSource source = source();
        byte[] bytes = null;
        try {
            bytes = source.readByteArray();
        } finally {
            HttpUtil.closeQuietly(source);
        }
        // A length of -1 means unknown and skips the check; e.g. a declared 10 with 8 bytes read
        // throws, naming both numbers.
        if (contentLength != -1 && contentLength != bytes.length) {
            throw new IOException(new StringBuilder().insert(0, ResponseErrors.decodeString("")).append(contentLength).append(ResponseStrings.decodeString("")).append(bytes.length).append(ResponseErrors.decodeString("")).toString());
        }
        return bytes;
    }

    public static ResponseBody fromString(@Nullable ContentType contentType, String str) {
        Charset charset = HttpUtil.DEFAULT_CHARSET;
        // When the content type names no charset, the default is used and the type is rebuilt by
        // appending a fixed suffix and parsing it again.
        if (contentType != null && (charset = contentType.charset()) == null) {
            charset = HttpUtil.DEFAULT_CHARSET;
            contentType = ContentType.parse(new StringBuilder(8).append(contentType).append(ResponseStrings.decodeString("")).toString());
        }
        Buffer buffer = new Buffer().writeString(str, charset);
        // The length is the encoded byte count, not str.length(), so a character that encodes to
        // two bytes counts twice.
        return fromSource(contentType, buffer.size(), buffer);
    }

    public static ResponseBody fromSource(@Nullable ContentType contentType, long contentLength, BufferedByteSource content) {
        // A null content type is allowed, but null content throws NullPointerException.
        if (content != null) {
            return new SourceResponseBody(contentType, contentLength, content);
        }
        throw new NullPointerException(ResponseErrors.decodeString(""));
    }

    public static ResponseBody fromBytes(@Nullable ContentType contentType, byte[] content) {
        Buffer buffer = new Buffer().writeBytes(content);
        // The declared length is taken from the array length.
        return fromSource(contentType, content.length, buffer);
    }

}
