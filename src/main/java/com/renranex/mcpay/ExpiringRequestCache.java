/*
 * Holds pending request callbacks keyed by an integer id until a response arrives or they time
 * out. store records the callback together with a deadline 180 seconds ahead. complete removes it
 * and hands the response to a worker thread: status 200 goes to handle, anything else to
 * handleError. A task scheduled every 15 seconds runs evictExpired, which fails callbacks whose
 * deadline has passed, and shutdown cancels that task and then fails all remaining callbacks
 * through clear.
 */
package com.renranex.mcpay;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExpiringRequestCache {
    private final ConcurrentMap requests;
    private final ConcurrentMap expiries = new ConcurrentHashMap();
    private final ScheduledFuture cleanupTask;
    /**
     * 180000 ms is 3 minutes; a request stored at time T is evicted only after T + 180000, and
     * with the 15-second sweep it may fail up to about 15 seconds later.
     */
    private static final long timeoutMillis = 180000L;
    /**
     * With core size 2, no upper limit and a SynchronousQueue, each task goes straight to an idle
     * thread or a new one, and idle threads beyond two exit after 60 seconds; the pool is static
     * and shared by every cache.
     */
    private static final ExecutorService executor = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), TaskScheduler.newThreadFactory(JpegTagSetRes.decodeString(""), true));

    public ExpiringRequestCache() {
        this.requests = new ConcurrentHashMap();
        // The first sweep runs 15 seconds after construction and then repeats every 15 seconds.
        this.cleanupTask = TaskScheduler.scheduleWithDelay(TaskRunnable.wrap(this), 15L, 15L, TimeUnit.SECONDS);
    }

    public void store(int requestId, RequestContext reply) {
        Objects.requireNonNull(reply);
        this.requests.put(requestId, reply);
        // Storing the same id again replaces both its callback and its deadline.
        this.expiries.put(requestId, System.currentTimeMillis() + timeoutMillis);
    }

    public void complete(int requestId, FutureValue response) {
        // Both maps are cleared for the id first; whichever of complete, evictExpired or clear
        // removes the callback from requests first is the only one that invokes it.
        this.expiries.remove(requestId);
        RequestContext reply = (RequestContext)this.requests.remove(requestId);
        if (reply == null) {
            return;
        }

        // 异步处理Reply调用，避免阻塞主线程
        if (response.statusCode() == 200) {
            // 请求成功
            executor.execute(() -> replyOrFail(reply, response));
        } else {
            // 请求失败，回复失败消息
            executor.execute(() -> replyWithStatus(reply, response));
        }
    }

    private void evictExpired() {
        Iterator iterator = this.expiries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // The clock is read again for each entry, and removing through this iterator is
            // allowed on a ConcurrentHashMap view.
            if (System.currentTimeMillis() > (Long)entry.getValue()) {
                iterator.remove();
                
                // 移除超时请求并通知其回调
                RequestContext reply = (RequestContext)this.requests.remove(entry.getKey());
                if (reply != null) {
                    executor.execute(() -> replyWithError(reply));
                }
            }
        }
    }

    // 处理所有待处理请求，保留清理任务
    public void clear() {
        // The cleanup task keeps running, so the cache can still be used after clear.
        Iterator entryIterator = this.requests.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry)entryIterator.next();
            entryIterator.remove();
            this.expiries.remove(entry.getKey());
            final RequestContext reply = (RequestContext)entry.getValue();
            executor.execute(() -> replyWithClosed(reply));
        }
    }

    // 取消清理任务并处理所有待处理请求
    public void shutdown() {
        // 取消任务，但不中断正在运行的线程
        this.cleanupTask.cancel(false);

        // 清理搁置请求并通知处理程序
        this.clear();
    }

    public static void replyWithError(RequestContext reply) {
        // The message is a fixed prefix followed by the class name of reply.self().
        reply.handleError(null, new ErrorResponse(new StringBuilder().insert(0, JpegTagSetRes.decodeString("")).append(reply.self().getClass().getName()).toString()));
    }

    public static void replyWithClosed(RequestContext reply) {
        reply.handleError(null, new ErrorResponse(new StringBuilder().insert(0, ResultHolder.decrypt("")).append(reply.self().getClass().getName()).toString()));
    }

    public static void runExpiry(ExpiringRequestCache cache) {
        cache.evictExpired();
    }

    public static void replyOrFail(RequestContext reply, FutureValue response) {
        try {
            // An exception thrown by handle is passed to handleError together with the response,
            // so the callback also hears about its own failure.
            reply.handle(response);
        } catch (Exception e) {
            reply.handleError(response, e);
        }
    }

    public static void replyWithStatus(RequestContext reply, FutureValue response) {
        // The message joins a prefix, the numeric status code, a separator and the reason text.
        reply.handleError(response, new ErrorResponse(new StringBuilder().insert(0, ResultHolder.decrypt("")).append(response.statusCode()).append(JpegTagSetRes.decodeString("")).append(response.reason()).toString()));
    }
}
