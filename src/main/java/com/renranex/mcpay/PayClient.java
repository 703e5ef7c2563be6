/*
 * Holds the single client of the payment platform and turns each operation into an ApiRequest of
 * named string values, submitted through the shared ApiClient. initialize must run first: it
 * builds the instance, the PushReceiver and the ApiClient that every method uses. login is allowed
 * only on a connected, not-yet-ready client, and it wraps the caller's callback in
 * ResponseCallback, which sets the shared ready flag when the reply arrives. Every other request
 * goes through ensureReady and returns null instead of a Future when that check fails. logout
 * clears the flag, and shutdown logs out before it closes the connection.
 */
package com.renranex.mcpay;

import com.google.common.base.Preconditions;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PayClient {
    public static ApiClient apiClient;
    private static PayClient instance;
    private static PushReceiver pushReceiver;
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static final AtomicBoolean ready = new AtomicBoolean(false);

    /**
     * A failed readiness check becomes a call of the callback's error path on the pool, so callers
     * only need to return null when this gives false.
     */
    private boolean ensureReady(RequestContext context) {
        try {
            Preconditions.checkState(isReady(), ArchiveSource.decode(""));
            return true;
        } catch (IllegalStateException e) {
            TaskScheduler.executeInPool(FailureRunnable.create(context, e));
            return false;
        }
    }

    /**
     * Fails through the pool and returns null when the connection is down or a login already
     * succeeded; the flag is cleared before sending, and only ResponseCallback sets it again.
     */
    public Future login(int number, String text, String pluginVersion, String serverVersion, RequestContext context) {
        try {
            Preconditions.checkState(apiClient.isConnected(), StringDecoder.decryptString(""));
            Preconditions.checkState(!ready.get(), ArchiveSource.decode(""));
        } catch (IllegalStateException err) {
            TaskScheduler.executeInPool(FailureRunnable.create(context, err));
            return null;
        }
        ready.set(false);
        ApiRequest s = new ApiRequest(RequestKind.DEFAULT, StringDecoder.decryptString(""));
        // Every value is sent as a string: the number 42 goes as "42".
        s.putValue(ArchiveSource.decode(""), String.valueOf(number), ValueTypes.STRING, true);
        s.putValue(StringDecoder.decryptString(""), text, ValueTypes.STRING, true);
        s.putValue(ArchiveSource.decode(""), pluginVersion, ValueTypes.STRING, true);
        s.putValue(StringDecoder.decryptString(""), serverVersion, ValueTypes.STRING, true);
        s.setKind(Kind.LOGIN);
        // ResponseCallback sets the ready flag before the caller's callback sees the reply.
        return apiClient.submit(s, new ResponseCallback(this, context));
    }

    public Future queryAsync(RequestContext ctx) {
        if (!ensureReady(ctx)) return null;
        ApiRequest s = new ApiRequest(RequestKind.DEFAULT, ArchiveSource.decode(""));
        return apiClient.submit(s, ctx);
    }

    /**
     * Logs out only while ready, and blocks on the logout Future so its reply can arrive before
     * the connection closes; a failure of that wait is swallowed, so the shutdown still follows.
     */
    public void shutdown() {
        if (isReady()) {
            try {
                getInstance().logout(new NoopCallback()).get();
            } catch (Exception ignored) {
            }
        }
        apiClient.shutdown();
    }

    public static PayClient getInstance() {
        return instance;
    }

    public static AtomicBoolean getReady() {
        return ready;
    }

    /**
     * Needs both a live connection and the login flag; a dropped connection makes this false even
     * while the flag stays set.
     */
    public boolean isReady() {
        return apiClient.isConnected() && ready.get();
    }

    private PayClient() {}

    public static AtomicBoolean getInitialized() {
        return initialized;
    }

    public Future sendInt(int val, RequestContext ctx) {
        if (!ensureReady(ctx)) return null;
        ApiRequest s = new ApiRequest(RequestKind.DEFAULT, ArchiveSource.decode(""));
        s.putValue(StringDecoder.decryptString(""), Integer.toString(val), ValueTypes.STRING, true);
        return apiClient.submit(s, ctx);
    }

    public Future listCommodities(int first, int second, RequestContext ctx) {
        if (!ensureReady(ctx)) return null;
        ApiRequest s = new ApiRequest(RequestKind.DEFAULT, ArchiveSource.decode(""));
        s.putValue(StringDecoder.decryptString(""), Integer.toString(first), ValueTypes.STRING, true);
        s.putValue(ArchiveSource.decode(""), Integer.toString(second), ValueTypes.STRING, true);
        return apiClient.submit(s, ctx);
    }

    /**
     * A second call throws IllegalStateException from the check. The PushReceiver is made before
     * the ApiClient because the client is built with it, and McPayPlugin.instance must already be
     * set.
     */
    public static void initialize(AppContext app) {
        Preconditions.checkState(instance == null, StringDecoder.decryptString(""));
        instance = new PayClient();
        pushReceiver = new PushReceiver(app);
        apiClient = new ApiClient(ArchiveSource.decode(""), pushReceiver, McPayPlugin.instance.getPlatform(), new ResponseHandler(app));
    }

    public Future submitOrder(String orderId, RequestContext ctx) {
        if (!ensureReady(ctx)) return null;
        ApiRequest s = new ApiRequest(RequestKind.DEFAULT, StringDecoder.decryptString(""));
        s.putValue(ArchiveSource.decode(""), orderId, ValueTypes.STRING, true);
        return apiClient.submit(s, ctx);
    }

    public static void handleFailure(RequestContext ctx, IllegalStateException err) {
        ctx.handleError(null, err);
    }

    public void close() {
        apiClient.close();
    }

    /**
     * PendingResult calls this with first 1 and second -1 for one player's trades.
     */
    public Future listTrades(int first, int second, String player, RequestContext ctx) {
        if (!ensureReady(ctx)) return null;
        ApiRequest s = new ApiRequest(RequestKind.DEFAULT, StringDecoder.decryptString(""));
        s.putValue(ArchiveSource.decode(""), Integer.toString(first), ValueTypes.STRING, true);
        s.putValue(StringDecoder.decryptString(""), Integer.toString(second), ValueTypes.STRING, true);
        s.putValue(ArchiveSource.decode(""), player, ValueTypes.STRING, true);
        return apiClient.submit(s, ctx);
    }

    public static boolean isInitialized() {
        return initialized.get();
    }

    /**
     * The flag is cleared as soon as the request is sent, whatever the reply, so later requests
     * fail ensureReady at once.
     */
    public Future logout(RequestContext ctx) {
        if (!ensureReady(ctx)) return null;
        ApiRequest s = new ApiRequest(RequestKind.DEFAULT, StringDecoder.decryptString(""));
        s.setKind(Kind.LOGOUT);
        ready.set(false);
        return apiClient.submit(s, ctx);
    }

    public Future startRemote(String paymentLabel, int amount, String playerName, String commodityName, RequestContext ctx) {
        if (!ensureReady(ctx)) return null;
        ApiRequest s = new ApiRequest(RequestKind.DEFAULT, ArchiveSource.decode(""));
        s.putValue(StringDecoder.decryptString(""), paymentLabel, ValueTypes.STRING, true);
        s.putValue(ArchiveSource.decode(""), Integer.toString(amount), ValueTypes.STRING, true);
        s.putValue(StringDecoder.decryptString(""), playerName, ValueTypes.STRING, true);
        s.putValue(ArchiveSource.decode(""), commodityName, ValueTypes.STRING, true);
        return apiClient.submit(s, ctx);
    }

    /**
     * Unlike the other requests, both values go with false as the last argument; a null commodity
     * id is passed on as a null value.
     */
    public Future lookup(String player, Integer commodityId, RequestContext ctx) {
        if (!ensureReady(ctx)) return null;
        ApiRequest s = new ApiRequest(RequestKind.DEFAULT, StringDecoder.decryptString(""));
        s.putValue(ArchiveSource.decode(""), player, ValueTypes.STRING, false);
        s.putValue(StringDecoder.decryptString(""), (commodityId != null ? commodityId.toString() : null), ValueTypes.STRING, false);
        return apiClient.submit(s, ctx);
    }

    public static void reportFailure(RequestContext ctx, IllegalStateException err) {
        ctx.handleError(null, err);
    }
}
