package com.renranex.mcpay;

public final class ReportingMessage extends MessageBase {
    public final ConnectionSession session;

    public ReportingMessage(ConnectionSession session, String message, Object... args) {
        super(message, args);
        this.session = session;
    }

    @Override
    public void execute2() {
        session.send(false, 2, 0);
    }
}
