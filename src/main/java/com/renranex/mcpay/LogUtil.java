/*
 * Collects log lines into the queue of a background LogWorker, with a prefix chosen by the method
 * used, and can also print lines straight to standard output tagged with the current thread's
 * name. addToQueue passes the current workerThread, which stays null until startWorker has run.
 * stopWorker only sets the shared stopped flag, which getStoppedFlag exposes.
 */
package com.renranex.mcpay;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;

public final class LogUtil {

    private static final String logTag = DecodeHelperD.decodeString("");
    private static final AtomicBoolean stopped = new AtomicBoolean(false);
    private static final ConsoleCommandSender consoleSender = Bukkit.getConsoleSender();

    public static AtomicBoolean getStoppedFlag() {
        return stopped;
    }

    /**
     * Prefixes each entry in place, so the caller's array is changed before it is queued.
     */
    public static void enqueueLog(String... messages) {
        final String prefix = DecodeHelperD.decodeString("");
        for (int i = 0; i < messages.length; i++) {
            messages[i] = prefix + messages[i];
        }
        addToQueue(messages);
    }

    public static void printMessages(String... messages) {
        for (String message : messages) {
            PrintStream out = System.out;
            out.println(MessageStrings.decodeString("") + Thread.currentThread().getName() + DecodeHelperD.decodeString("") + message);
        }
    }

    public static ConsoleCommandSender getConsoleSender() {
        return consoleSender;
    }

    private static volatile LogWorker workerThread;


    private static void addToQueue(String... messages) {
        LogWorker.getQueue(workerThread).addAll(Arrays.asList(messages));
    }

    /**
     * This neither interrupts nor joins the worker.
     */
    public static void stopWorker() {
        stopped.set(true);
    }

    public static void enqueueDebug(String... messages) {
        final String prefix = MessageStrings.decodeString("");
        for (int i = 0; i < messages.length; i++) {
            messages[i] = prefix + messages[i];
        }
        addToQueue(messages);
    }

    /**
     * Creates and starts a worker only while none exists; later calls keep the existing thread.
     */
    public static void startWorker() {
        if (workerThread == null) {
            workerThread = new LogWorker();
            workerThread.start();
        }
    }

}
