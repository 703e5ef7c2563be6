/*
 * Sets the contract for writing a payload into a TaskCallback, with an optional onEvent hook and a
 * shared no-op instance, NONE.
 */
package com.renranex.mcpay;

import java.io.IOException;

public abstract class PayloadWriter {

    public static final PayloadWriter NONE = new NoOpPayloadWriter();

    public abstract void write(TaskCallback payloadSink) throws IOException;

    /**
     * Does nothing by default. Subclasses override it to react to a ConnectionSession.
     */
    public void onEvent(ConnectionSession session) {}
}
