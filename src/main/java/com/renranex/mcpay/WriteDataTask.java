/*
 * Carries one write for a connection session: the constructor fixes the owning session, a stream
 * id and a window-size increment, and execute passes the last two to that session's connection. An
 * IOException from the write goes to ConnectionSession.handleIoFailure for this owner instead of
 * being thrown.
 */
package com.renranex.mcpay;

import java.io.IOException;

public final class WriteDataTask
        extends NamedRunnable {

    public final ConnectionSession owner;
    public final int streamId;
    public final long windowSizeIncrement;


    public WriteDataTask(
            ConnectionSession owner,
            String name,
            Object[] args,
            int streamId,
            long windowSizeIncrement) {

        super(name, args);
        this.owner = owner;
        this.streamId = streamId;
        this.windowSizeIncrement = windowSizeIncrement;
    }

    @Override
    public void execute() {

        try {

            owner.connection.writeData(streamId, windowSizeIncrement);

        } catch (IOException
                e) {

            ConnectionSession.handleIoFailure(
                    owner
            );
        }

    }
}
