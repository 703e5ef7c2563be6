/*
 * Exposes a client connection's protocol session, its socket, its current state, and a response
 * that may be null.
 */
package com.renranex.mcpay;

import java.net.Socket;

import javax.annotation.Nullable;

public interface ClientConnection {
    Protocol getSession();

    Socket getSocket();

    @Nullable
    Response getResponse();

    ConnectionState getState();
}
