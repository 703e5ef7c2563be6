package com.renranex.mcpay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A player's trade list: asked from the platform when made, filled by {@link PlayerNotifyTask} and by payment notices.
 */
public final class PendingResult {
    private final String player;
    // -1 when the query failed: the manager then replaces this entry
    private final AtomicInteger count = new AtomicInteger();
    private final AtomicBoolean finished = new AtomicBoolean(false);
    // set when the player asked while the query was still running: they get a message when it ends
    private final AtomicBoolean notified = new AtomicBoolean(false);
    private final List<TradeRecord> records = new ArrayList<>();

    public PendingResult(String player) {
        this.player = player;
        PayClient.getInstance().listTrades(1, -1, player, new PlayerNotifyTask(this));
    }

    public int getCount() {
        return count.get();
    }

    public boolean isDone() {
        return finished.get();
    }

    public List getOrders() {
        return records;
    }

    public void notifyWhenDone() {
        notified.set(true);
    }

    public void addRecord(TradeRecord record) {
        synchronized (records) {
            int index = records.indexOf(record);
            if (index < 0) {
                records.add(record);
            } else {
                records.set(index, record);
            }
            Collections.sort(records);
        }
    }

    public static AtomicInteger codeOf(PendingResult result) {
        return result.count;
    }

    public static AtomicBoolean finishedOf(PendingResult result) {
        return result.finished;
    }

    public static AtomicBoolean notifiedOf(PendingResult result) {
        return result.notified;
    }

    public static String playerOf(PendingResult result) {
        return result.player;
    }

    // Holds hidden strings: the string is hidden and not decoded here.
    public static String decodeString(String s) {
        return s;
    }
}
