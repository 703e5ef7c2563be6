/*
 * Wraps a source to count the bytes it delivers, and reports once, through the owner's listener,
 * when the body ends by a failed read or by closing.
 */
package com.renranex.mcpay;

import java.io.IOException;

public final class CountingSource extends ForwardingSource {

    public final Exchange owner;
    public long bytesRead;
    public boolean completed = false;

    public CountingSource(Exchange owner, Source delegate) {
        super(delegate);
        this.owner = owner;
        bytesRead = 0L;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        try {
            long bytesReadCur = getDelegate().read(sink, byteCount);
            // A return of -1 marks end of input and is not added, so bytesRead counts only bytes
            // actually delivered.
            if (bytesReadCur > 0L) {
                bytesRead += bytesReadCur;
            }
            return bytesReadCur;
        } catch (IOException e) {
            endOfInput(e);
            throw e;
        }
    }

    private void endOfInput(IOException e) {
        // The completed flag limits the listener call to one, so a failed read followed by close
        // reports only the failure.
        if (completed) {
            return;
        }
        completed = true;
        owner.listener.bodyComplete(false, owner, bytesRead, e);
    }

    @Override
    public void close() throws IOException {
        super.close();
        // Reports with a null error, and is reached only if the delegate closed without throwing.
        endOfInput(null);
    }
}
