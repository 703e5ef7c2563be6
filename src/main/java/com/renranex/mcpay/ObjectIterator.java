package com.renranex.mcpay;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ObjectIterator implements Iterator {
	public Object nextValue;

	/**
	 * Constructs an iterator that returns the given object only once.
	 * 
	 * @param value
	 *            object to iterate over
	 */
	public ObjectIterator(RasterImageReader reader, Object value) {
		this.reader = reader;
		if (value == null) {
			new IllegalArgumentException(StringDecryptor
					.decrypt(StringDecodeException
							.decrypt("")));
		}
		nextValue = value;
	}

	public boolean hasNext() {
		return nextValue != null;
	}

	public Object next() {
		if (nextValue == null) {
			throw new NoSuchElementException();
		}
		Object result = nextValue;
		nextValue = null;
		return result;
	}

	/**
	 * Always throws {@link UnsupportedOperationException}.
	 * 
	 * @throws UnsupportedOperationException
	 *             always
	 */
	public void remove() {
		throw new UnsupportedOperationException();
	}

	/** Reader this iterator belongs to */
	public final RasterImageReader reader;
}
