/*
 * Collects what a client connection needs through chained setters that each return the same
 * builder: mode, handler, secure flag, ping interval, and the socket with its host, source and
 * sink. createSession then hands the builder itself to ConnectionSession. Mode and handler start
 * at their DEFAULT values, and the ping interval starts at zero unless it is set.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class ClientConnectionBuilder {

    public ConnectionMode mode;

    public Socket socket;

    public String host;

    public BufferedByteSource source;

    public BufferedSink sink;

    public int pingIntervalMillis;

    public ConnectionHandler handler;

    public boolean secure;

    public ClientConnectionBuilder(boolean secure) {
        this.mode = ConnectionMode.DEFAULT;
        this.handler = ConnectionHandler.DEFAULT;
        this.secure = secure;
    }

    public ClientConnectionBuilder setMode(ConnectionMode mode) {
        this.mode = mode;
        return this;
    }

    /**
     * The session receives this builder itself rather than a snapshot, so it sees the fields as
     * they stand now; socket, host, source and sink stay null unless configure or fromSocket ran
     * first.
     */
    public ConnectionSession createSession() {
        return new ConnectionSession(this);
    }

    /**
     * Takes the host from the socket's remote address and wraps its input and output streams
     * through SocketUtils before storing them. The cast assumes the remote address is an
     * InetSocketAddress, and getHostName may do a reverse name lookup.
     */
    public ClientConnectionBuilder fromSocket(Socket socket) throws IOException {
        return configure(socket,
                ((InetSocketAddress) socket.getRemoteSocketAddress()).getHostName(),
                SocketUtils.createLimits(SocketUtils.getInputStream(socket)),
                SocketUtils.createProxy(SocketUtils.getOutputStream(socket)));
    }

    public ClientConnectionBuilder setPingIntervalMillis(int pingIntervalMillis) {
        this.pingIntervalMillis = pingIntervalMillis;
        return this;
    }

    public ClientConnectionBuilder setHandler(ConnectionHandler handler) {
        this.handler = handler;
        return this;
    }

    public ClientConnectionBuilder configure(Socket socket, String host, BufferedByteSource source, BufferedSink sink) {
        this.socket = socket;
        this.host = host;
        this.source = source;
        this.sink = sink;
        return this;
    }

}
