/*
 * Reads up to a byte count into a Buffer, exposes a Timeout, and can be closed, with read and
 * close able to throw IOException.
 */
package com.renranex.mcpay;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
	Timeout timeout();

	long read(Buffer sink, long byteCount) throws IOException;

	@Override
	void close() throws IOException;
}
