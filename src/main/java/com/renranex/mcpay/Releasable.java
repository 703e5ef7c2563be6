package com.renranex.mcpay;

/**
 * Something that a DelegatingTask releases when it runs.
 */
public interface Releasable {

	void release();
}
