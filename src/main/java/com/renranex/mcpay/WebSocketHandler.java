/*
 * Drives one OkHttp WebSocket for an ApiClient, reading and updating the counters, open flag and
 * session manager that the client exposes through static accessors. onOpen stores the socket and
 * sends the session id. onMessage then routes JSON replies to pending requests in the expiring
 * cache, and routes two-character prefixed messages to session setup, counter resets, shutdown and
 * push delivery. Session setup starts the periodic heartbeat. onClosing and onFailure both end in
 * release, which stops the heartbeat, drops pending requests and reconnects unless markClosed was
 * called first.
 */
package com.renranex.mcpay;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class WebSocketHandler extends WebSocketListener {
    public final ApiClient client;
    /**
     * awaitReply stores pending replies by request id, JSON messages complete them, and release
     * clears them.
     */
    private final ExpiringRequestCache cache;
    /**
     * Set only by markClosed; once it is true, release no longer schedules a reconnect.
     */
    private final AtomicBoolean closed;
    private ScheduledFuture heartbeatFuture;
    /**
     * Empty until a type 4 message stores the id that type 0 messages must then match, ignoring
     * case.
     */
    private String sessionId = "";
    /**
     * Written in onOpen and read by send, which the scheduled heartbeat also calls.
     */
    private volatile WebSocket connection;

    public WebSocketHandler(ApiClient client) {
        this.client = client;
        this.cache = new ExpiringRequestCache();
        this.closed = new AtomicBoolean(false);
    }

    /**
     * Runs at the rate set by a type 4 message. getAndIncrement in the test raises the failure
     * counter on every call, and only a type 0 message resets it. If nothing else changes the
     * counters, calls one to four from zero see 0 to 3 and send, while call five sees 4 and closes
     * the session.
     */
    public static void heartbeat(WebSocketHandler handler) {
        if (ApiClient.failureCount(handler.client).getAndIncrement() > 3) {
            LogUtil.enqueueLog(StringDecoder.decode(""));
            ApiClient.sessionManager(handler.client).closeSession();
        } else {
            if (ApiClient.messageCount(handler.client).get() > 3) {
                ApiClient.messageCount(handler.client).set(0);
                ApiClient.failureCount(handler.client).getAndIncrement();
                LogUtil.enqueueLog(StringCodec.decode(""));
            }

            handler.send(StringDecoder.decode(""));
            ApiClient.messageCount(handler.client).getAndIncrement();
        }
    }

    /**
     * Runs from onClosing and from the finally block of onFailure. cancel(false) lets a heartbeat
     * that is already running finish, and the reconnect runs on the pool rather than on the
     * callback thread.
     */
    private void release() {
        ApiClient.open(this.client).set(false);
        if (this.heartbeatFuture != null) {
            this.heartbeatFuture.cancel(false);
        }

        this.cache.clear();
        if (!this.closed.get()) {
            TaskScheduler.executeInPool(() -> ApiClient.reconnect(this.client));
        }

    }

    public static void reportFailure(WebSocketHandler handler, Exception e) {
        ApiClient.errorHandler(handler.client).onError(e, new FutureValue(500, null, e));
    }

    public static ExpiringRequestCache cacheOf(WebSocketHandler handler) {
        return handler.cache;
    }

    /**
     * Needs onOpen to have stored the connection first, and returns whether OkHttp accepted the
     * text.
     */
    public boolean send(String data) {
        return this.connection.send(data);
    }

    public void markClosed() {
        this.closed.set(true);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        this.connection = webSocket;
        this.send(StringDecoder.decode("") + ApiClient.sessionId(this.client));
    }

    public void shutdown() {
        if (this.connection != null) {
            // 1000 is the WebSocket normal-closure status code.
            this.connection.close(1000, StringDecoder.decode(""));
        }

    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        this.release();
    }

    public static void closeIfUnconnected(WebSocketHandler handler) {
        if (!(ApiClient.sessionManager(handler.client).currentSession() instanceof ConnectedSession)) {
            ApiClient.sessionManager(handler.client).closeSession();
        }

    }

    /**
     * A later JSON message that carries this id completes the stored reply.
     */
    public void awaitReply(int requestId, RequestContext reply) {
        this.cache.store(requestId, reply);
    }

    @Override
    public void onMessage(WebSocket webSocket, String data) {
        if (null != data && !"".equalsIgnoreCase(data)) {
            int requestId;
            // Messages shorter than two characters also take this branch, so the substring below
            // always has two characters to read.
            if (data.length() < 2 || data.charAt(0) == '{') {
                FutureValue reply;
                try {
                    JsonObject json = JsonParser.parseString(data).getAsJsonObject();
                    reply = new FutureValue(json);
                    requestId = Integer.parseInt(reply.getString(StringCodec.decode("")));
                } catch (Exception ex) {
                    // A parse failure or a non-numeric id is reported on the pool, the session is
                    // closed and the message is dropped.
                    TaskScheduler.executeInPool(() -> reportFailure(this, ex));
                    ApiClient.sessionManager(this.client).closeSession();
                    return;
                }

                this.cache.complete(requestId, reply);
                return;
            }

            // The message type is the two-character prefix, matched by hash and then by value
            String prefix = data.substring(0, 2);
            // Stays -1 when no prefix matches, so the second switch ignores the message.
            int type = -1;
            switch (prefix.hashCode()) {
            case 2159:
                if (prefix.equals(StringDecoder.decode(""))) {
                    type = 2;
                }
                break;
            case 2311:
                if (prefix.equals(StringDecoder.decode(""))) {
                    type = 0;
                }
                break;
            case 2488:
                if (prefix.equals(StringCodec.decode(""))) {
                    type = 5;
                }
                break;
            case 2532:
                if (prefix.equals(StringCodec.decode(""))) {
                    type = 1;
                }
                break;
            case 2612:
                if (prefix.equals(StringCodec.decode(""))) {
                    type = 3;
                }
                break;
            case 2621:
                if (prefix.equals(StringDecoder.decode(""))) {
                    type = 4;
                }
                break;
            default:
                break;
            }

            switch(type) {
            case 0:
                // Resets both heartbeat counters, then compares the text after the three-character
                // header with the stored session id.
                ApiClient.messageCount(this.client).set(0);
                ApiClient.failureCount(this.client).set(0);
                if (!this.sessionId.equalsIgnoreCase(data.substring(3))) {
                    ApiClient.sessionManager(this.client).closeSession();
                    return;
                }
                break;
            case 1:
            case 2:
                LogUtil.enqueueDebug(StringDecoder.decode(""));
                this.shutdown();
                return;
            case 3:
                ApiClient.sessionManager(this.client).closeSession();
                return;
            case 4:
                // The parts are used as the session id and the heartbeat interval in milliseconds,
                // and the interval also serves as the first delay.
                String[] sessionInfo = data.split(StringCodec.decode(""));
                this.sessionId = sessionInfo[1];
                int interval = Integer.parseInt(sessionInfo[2]);
                this.heartbeatFuture = TaskScheduler.scheduleFixedRate(() -> heartbeat(this), interval, interval, TimeUnit.MILLISECONDS);
                ApiClient.open(this.client).set(true);
                TaskScheduler.executeInPool(OpenNotifyTask.create(ApiClient.errorHandler(this.client)));
                return;
            case 5:
                String message = data.substring(3);
                // The fixed reply is sent before the push is handed on, whether or not the
                // receiver then succeeds.
                this.send(StringDecoder.decode(""));

                try {
                    ApiClient.pushReceiver(this.client).receive(message);
                } catch (Exception e) {
                    ErrorLog.log(e);
                }
                return;
            default:
                return;
            }
        } 
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        try {
            FutureValue reply;
            if (response != null) {
                reply = new FutureValue(response.code(), response.message(), t);
            } else {
                reply = new FutureValue(500, null, t);
            }

            ApiClient.errorHandler(this.client).onError(t, reply);
        } finally {
            // The finally block makes release run even if the error handler throws.
            this.release();
        }

    }

}
