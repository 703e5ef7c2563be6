/*
 * Named task whose execute calls session.send(false, 2, 0), passing the message and arguments to
 * NamedRunnable.
 */
package com.renranex.mcpay;

public final class ReportingMessage extends NamedRunnable {
    public final ConnectionSession session;

    public ReportingMessage(ConnectionSession session, String message, Object... args) {
        super(message, args);
        this.session = session;
    }

    @Override
    public void execute() {
        session.send(false, 2, 0);
    }
}
