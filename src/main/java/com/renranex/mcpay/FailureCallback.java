/*
 * Wraps a DataSink and, in its onException override, flags the shared CallHandle as having errors;
 * callers must hold that handle's lock.
 */
package com.renranex.mcpay;

import java.io.IOException;

public final class FailureCallback extends GuardedSink {
    public final CallHandle handle;

    @Override
    public void onException(IOException ioe) {
        assert Thread.holdsLock(this.handle);
        this.handle.hasErrors = true;
    }

    public FailureCallback(CallHandle handle, DataSink sink) {
        super(sink);
        this.handle = handle;
    }
}
