package com.renranex.mcpay;

/**
 * The platform session while the client's WebSocket is registered.
 */
public final class ConnectedSession {
}
