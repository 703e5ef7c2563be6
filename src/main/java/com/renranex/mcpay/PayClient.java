package com.renranex.mcpay;

import com.google.common.base.Preconditions;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PayClient {
    public static ApiClient apiClient;
    private static PayClient instance;
    private static RequestQueue requestQueue;
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static final AtomicBoolean ready = new AtomicBoolean(false);

    private boolean ensureReady(RequestContext context) {
        try {
            Preconditions.checkState(isReady(), ArchiveSource.decode(""));
            return true;
        } catch (IllegalStateException e) {
            TaskScheduler.executeInPool(FailureRunnable.create(context, e));
            return false;
        }
    }

    public Future sendFourFields(int number, String first, String second, String third, RequestContext context) {
        String k2;
        try {
            Preconditions.checkState(apiClient.isConnected(), StringDecoder.decryptString(""));
            Preconditions.checkState(!ready.get(), ArchiveSource.decode(""));
        } catch (IllegalStateException err) {
            TaskScheduler.executeInPool(FailureRunnable.create(context, err));
            return null;
        }
        ready.set(false);
        k2 = StringDecoder.decryptString("");
        SessionState s = new SessionState(RequestKind.DEFAULT, k2);
        s.putValue(ArchiveSource.decode(""), String.valueOf(number), ValueTypes.STRING, true);
        s.putValue(StringDecoder.decryptString(""), first, ValueTypes.STRING, true);
        s.putValue(ArchiveSource.decode(""), second, ValueTypes.STRING, true);
        s.putValue(StringDecoder.decryptString(""), third, ValueTypes.STRING, true);
        s.setKind(Kind.LOGIN);
        return apiClient.submit(s, new ResponseCallback(this, context));
    }

    public Future sendSimple(RequestContext ctx) {
        if (!ensureReady(ctx)) return null;
        String k = ArchiveSource.decode("");
        SessionState s = new SessionState(RequestKind.DEFAULT, k);
        return apiClient.submit(s, ctx);
    }

    public void shutdown() {
        if (isReady()) {
            try {
                PayClient inst = getInstance();
                inst.sendWithKind(new NoopCallback()).get();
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

    public boolean isReady() {
        return apiClient.isConnected() && ready.get();
    }

    private PayClient() {}

    public static AtomicBoolean getInitialized() {
        return initialized;
    }

    public Future sendInt(int val, RequestContext ctx) {
        if (!ensureReady(ctx)) return null;
        String k = ArchiveSource.decode("");
        SessionState s = new SessionState(RequestKind.DEFAULT, k);
        s.putValue(StringDecoder.decryptString(""), Integer.toString(val), ValueTypes.STRING, true);
        return apiClient.submit(s, ctx);
    }

    public Future sendTwoInts(int first, int second, RequestContext ctx) {
        if (!ensureReady(ctx)) return null;
        String k = ArchiveSource.decode("");
        SessionState s = new SessionState(RequestKind.DEFAULT, k);
        s.putValue(StringDecoder.decryptString(""), Integer.toString(first), ValueTypes.STRING, true);
        s.putValue(ArchiveSource.decode(""), Integer.toString(second), ValueTypes.STRING, true);
        return apiClient.submit(s, ctx);
    }

    public static void initialize(AppContext app) {
        Preconditions.checkState(instance == null, StringDecoder.decryptString(""));
        instance = new PayClient();
        requestQueue = new RequestQueue(app);
        ResponseHandler rh = new ResponseHandler(app);
        apiClient = new ApiClient(ArchiveSource.decode(""), requestQueue, McPayPlugin.instance.getPlatform(), rh);
    }

    public Future sendString(String str, RequestContext ctx) {
        if (!ensureReady(ctx)) return null;
        String k = StringDecoder.decryptString("");
        SessionState s = new SessionState(RequestKind.DEFAULT, k);
        s.putValue(ArchiveSource.decode(""), str, ValueTypes.STRING, true);
        return apiClient.submit(s, ctx);
    }

    public static void handleFailure(RequestContext ctx, IllegalStateException err) {
        ctx.handleError(null, err);
    }

    public void close() {
        apiClient.close();
    }

    public Future sendIntsAndString(int first, int second, String str, RequestContext ctx) {
        if (!ensureReady(ctx)) return null;
        String k = StringDecoder.decryptString("");
        SessionState s = new SessionState(RequestKind.DEFAULT, k);
        s.putValue(ArchiveSource.decode(""), Integer.toString(first), ValueTypes.STRING, true);
        s.putValue(StringDecoder.decryptString(""), Integer.toString(second), ValueTypes.STRING, true);
        s.putValue(ArchiveSource.decode(""), str, ValueTypes.STRING, true);
        return apiClient.submit(s, ctx);
    }

    public static boolean isInitialized() {
        return initialized.get();
    }

    public Future sendWithKind(RequestContext ctx) {
        if (!ensureReady(ctx)) return null;
        String k = StringDecoder.decryptString("");
        SessionState s = new SessionState(RequestKind.DEFAULT, k);
        s.setKind(Kind.LOGOUT);
        ready.set(false);
        return apiClient.submit(s, ctx);
    }

    public Future sendMixed(String str, int num, String str2, String str3, RequestContext ctx) {
        if (!ensureReady(ctx)) return null;
        String k = ArchiveSource.decode("");
        SessionState s = new SessionState(RequestKind.DEFAULT, k);
        s.putValue(StringDecoder.decryptString(""), str, ValueTypes.STRING, true);
        s.putValue(ArchiveSource.decode(""), Integer.toString(num), ValueTypes.STRING, true);
        s.putValue(StringDecoder.decryptString(""), str2, ValueTypes.STRING, true);
        s.putValue(ArchiveSource.decode(""), str3, ValueTypes.STRING, true);
        return apiClient.submit(s, ctx);
    }

    public Future sendNullableInt(String str, Integer num, RequestContext ctx) {
        if (!ensureReady(ctx)) return null;
        String k = StringDecoder.decryptString("");
        SessionState s = new SessionState(RequestKind.DEFAULT, k);
        s.putValue(ArchiveSource.decode(""), str, ValueTypes.STRING, false);
        s.putValue(StringDecoder.decryptString(""), (num != null ? num.toString() : null), ValueTypes.STRING, false);
        return apiClient.submit(s, ctx);
    }

    public static void reportFailure(RequestContext ctx, IllegalStateException err) {
        ctx.handleError(null, err);
    }
}
