package com.renranex.mcpay;

import com.renranex.mcpay.api.TradeStatus;
import com.renranex.mcpay.api.event.SendCommodityEvent;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * The callback of an order's claim ({@link PaymentManager#checkPlayer}): on the platform's OK the goods are
 * delivered on the main thread and {@link SendCommodityEvent} fires. A claim that failed on the way puts the
 * notice back into the player's queue once the manager's round for the player is over. Counts as one delivery
 * in flight until done.
 */
public final class PaymentNoticeTask extends RequestContext {
    private final PaymentManager manager;
    private final TradeRecord record;
    private final CountDownLatch latch;
    private final OrderDedupQueue queue;
    private final PaymentEntry notice;
    private final Player player;

    public PaymentNoticeTask(PaymentManager manager, TradeRecord record, CountDownLatch latch, OrderDedupQueue queue, PaymentEntry notice, String name, Player player) {
        this.manager = manager;
        this.record = record;
        this.latch = latch;
        this.queue = queue;
        this.notice = notice;
        this.player = player;
        PaymentManager.getCounter(manager).incrementAndGet();
    }

    @Override
    public void handle(FutureValue value) {
        JsonBuffer data = findEntry(value);
        if (data == null || data.getInt(JsonKeys.decodeString("")) != 1) {
            PaymentManager.getCounter(manager).decrementAndGet();
            return;
        }
        TaskScheduler.runSync(this::deliver);
    }

    @Override
    public void handleError(FutureValue value, Exception error) {
        ErrorLog.log(error);
        PaymentManager.getCounter(manager).decrementAndGet();
        try {
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.log(e);
        }
        queue.offer(notice);
    }

    private void deliver() {
        try {
            AtomicBoolean failed = new AtomicBoolean(false);
            ArrayList list = manager.buildPaymentList(notice.getMap(), player, failed);
            LogUtil.enqueueLog((String[]) list.toArray(new String[0]));
            record.setStatus(TradeStatus.Delivered);
            Bukkit.getPluginManager().callEvent(new SendCommodityEvent(record, !failed.get()));
        } finally {
            PaymentManager.getCounter(manager).decrementAndGet();
        }
    }
}
