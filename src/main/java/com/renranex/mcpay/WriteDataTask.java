package com.renranex.mcpay;

import java.io.IOException;

public final class WriteDataTask
        extends NamedRunnable {

    public final ConnectionSession owner;
    public final int page;
    public final long delay;


    public WriteDataTask(
            ConnectionSession owner,
            String name,
            Object[] args,
            int page,
            long delay) {

        super(name, args);
        this.owner = owner;
        this.page = page;
        this.delay = delay;
    }

    @Override
    public void execute() {

        try {

            owner.connection.writeData(page, delay);

        } catch (IOException
                e) {

            ConnectionSession.handleIoFailure(
                    owner
            );
        }

    }
}
