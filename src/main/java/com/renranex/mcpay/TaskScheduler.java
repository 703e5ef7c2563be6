/*
 * Thread helper offering Bukkit main-thread and async scheduling, a private thread pool, a
 * two-thread scheduled executor and a reflective reader of online players. The static block sets
 * up all four static fields once, at class load. Scheduled jobs are wrapped by runSafely or
 * callSafely, which log failures to ErrorLog before rethrowing. Both executors take threads from
 * one ThreadFactories instance, so they share its counter and daemon flag.
 */
package com.renranex.mcpay;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.lansafen.mcpay.Api;

public final class TaskScheduler {
    private static ThreadFactory threadFactory;
    private static ExecutorService executor;
    private static ScheduledExecutorService scheduler;
    /**
     * Yields the online players as a collection, whatever the Bukkit method returns; it stays null
     * if the lookup fails.
     */
    private static MethodHandle onlinePlayersGetter;

    static {
        // The looked-up Bukkit getter may return an array or a collection; wrap it so it always yields a collection
        try {
            MethodHandles.Lookup lookup = MethodHandles.lookup();
            Method method = Bukkit.class.getDeclaredMethod(Api.decodeString(""));
            MethodHandle handle = lookup.unreflect(method);
            Class<?> returnType = handle.type().returnType();
            if (Collection.class.isAssignableFrom(returnType)) {
                onlinePlayersGetter = handle;
            } else if (returnType.isArray()) {
                // For an array return, the result type is widened to Object[] to match a static
                // Arrays method from Object[] to List, which filterReturnValue chains after the
                // getter.
                MethodHandle asList = lookup.findStatic(Arrays.class, DecodeHelperC.decodeString(""), MethodType.methodType(List.class, Object[].class));
                handle = handle.asType(handle.type().changeReturnType(Object[].class));
                onlinePlayersGetter = MethodHandles.filterReturnValue(handle, asList);
            } else {
                // This is not a ReflectiveOperationException, so it escapes the catch and fails
                // class initialization.
                throw new RuntimeException(method.toGenericString());
            }
        } catch (ReflectiveOperationException e) {
            ErrorLog.log(e);
        }
        threadFactory = ThreadFactories.create(TaskScheduler.class.getSimpleName(), new AtomicInteger(), true);
        // A SynchronousQueue holds no tasks, so each execute needs an idle thread or starts a new
        // one, up to 32767; threads above the five core ones end after five idle minutes.
        executor = new ThreadPoolExecutor(5, 32767, 5L, TimeUnit.MINUTES, new SynchronousQueue<>(), threadFactory);
        scheduler = Executors.newScheduledThreadPool(2, threadFactory);
    }

    // Allows only callers loaded from the same code source; the check is skipped when assertions are enabled
    public static void verifyCaller() {
        try {
            assert false;
        } catch (AssertionError e) {
            return;
        }
        StackTraceElement[] stackTrace = (new Throwable()).getStackTrace();
        try {
            // Index 1 is the method that called verifyCaller and index 2 is that method's caller;
            // a class that can't be loaded is logged and treated as a mismatch.
            Class<?> calleeClass = Class.forName(stackTrace[1].getClassName());
            Class<?> callerClass = Class.forName(stackTrace[2].getClassName());
            if (callerClass.getProtectionDomain() != null && callerClass.getProtectionDomain().getCodeSource() != null && callerClass.getProtectionDomain().getCodeSource().equals(calleeClass.getProtectionDomain().getCodeSource())) {
                return;
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
        throw new Error(DecodeHelperC.decodeString(""));
    }

    public static ThreadFactory newThreadFactory(String name, boolean daemon) {
        return ThreadFactories.create(name, new AtomicInteger(), daemon);
    }

    /**
     * The delay is counted in server ticks, and the task runs on the main thread.
     */
    public static void runLater(Runnable task, long delay) {
        Bukkit.getScheduler().runTaskLater(McPayPlugin.instance, task, delay);
    }

    public static ScheduledFuture scheduleRunnable(Runnable command, long delay, TimeUnit unit) {
        return scheduler.schedule(wrapRunnable(command), delay, unit);
    }

    private static Runnable wrapRunnable(Runnable original) {
        return () -> runSafely(original);
    }

    public static ScheduledFuture scheduleCallable(Callable callable, long delay, TimeUnit unit) {
        return scheduler.schedule(() -> callSafely(callable), delay, unit);
    }

    public static ScheduledFuture scheduleFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        // Because runSafely rethrows, one failing run cancels every later run of this fixed-rate
        // task.
        return scheduler.scheduleAtFixedRate(wrapRunnable(command), initialDelay, period, unit);
    }

    /**
     * Any Throwable, Errors included, is logged and wrapped in a RuntimeException, so the returned
     * future completes with that wrapper.
     */
    public static Object callSafely(Callable callable) throws Exception {
        try {
            return callable.call();
        } catch (Throwable e) {
            ErrorLog.log(e);
            throw new RuntimeException(e);
        }
    }

    public static void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable e) {
            ErrorLog.log(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * On the main thread the task runs at once and its errors are only logged; from other threads
     * it is queued, unwrapped, for the next tick.
     */
    public static void runSync(Runnable runnable) {
        if (Bukkit.isPrimaryThread()) {
            try {
                runnable.run();
            } catch (Throwable th) {
                ErrorLog.log(th);
            }
        } else {
            Bukkit.getScheduler().runTask(McPayPlugin.instance, runnable);
        }
    }

    public static void runAsync(Runnable runnable) {
        Bukkit.getScheduler().runTaskAsynchronously(McPayPlugin.instance, runnable);
    }

    /**
     * Uses this class's own pool, not Bukkit's async scheduler; with all 32767 threads busy,
     * execute throws RejectedExecutionException.
     */
    public static void executeInPool(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void handleUncaught(Thread thread, Throwable throwable) {
        ErrorLog.log(throwable);
    }

    public static ScheduledFuture scheduleWithDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return scheduler.scheduleWithFixedDelay(wrapRunnable(command), initialDelay, delay, unit);
    }

    public static Thread newThread(String name, AtomicInteger id, boolean daemon, Runnable runnable) {
        // incrementAndGet numbers threads from 1, so a fresh counter gives names like
        // TaskScheduler1, then TaskScheduler2.
        Thread thread = new Thread(runnable, name + id.incrementAndGet());
        thread.setDaemon(daemon);
        thread.setUncaughtExceptionHandler(ThreadErrorHandler.getInstance());
        return thread;
    }

    public static Collection<Player> getOnlinePlayers() {
        try {
            // If the static lookup failed, the handle is null and invoke throws; that and any
            // getter failure are logged, and an empty list is returned.
            return (Collection<Player>) onlinePlayersGetter.invoke();
        } catch (Throwable e) {
            ErrorLog.log(e);
            return Collections.emptyList();
        }
    }
}
