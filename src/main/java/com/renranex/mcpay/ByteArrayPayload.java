/*
 * Wraps a slice of a byte array as an HTTP body. It reports the given content type and length, and
 * writes exactly that slice to a sink.
 */
package com.renranex.mcpay;

import java.io.IOException;

import javax.annotation.Nullable;

public final class ByteArrayPayload extends HttpBody {

	public final ContentType source;
	public final int length;
	public final int offset;
	public final byte[] bytes;
	
	/**
	 * The arguments come in the order type, length, array, offset. Callers keep offset plus length
	 * within the array, since writeTo passes both straight to the sink.
	 */
	public ByteArrayPayload(ContentType source, int length, byte[] bytes, int offset) {
		this.source = source;
		this.length = length;
		this.bytes = bytes;
		this.offset = offset;
	}

	@Nullable
	@Override
	public ContentType contentType() {
		return source;
	}

	@Override
	public long contentLength() {
		return length;
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		sink.write(bytes, offset, length);
	}

}
