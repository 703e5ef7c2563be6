/*
 * Nothing happens unless the reply has a body and its status field is 1. Each element of the
 * reply's array is parsed into a trade and paired with its item map, an empty HashMap when that
 * object is absent, then handed to the manager.
 */
package com.renranex.mcpay;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The callback of the paid-orders poll ({@link PaymentManager#startWatch()}): each order becomes a notice,
 * like a pushed one (see {@link PushReceiver}).
 */
public final class PaymentWatchTask extends RequestContext {
    private final PaymentManager manager;
    private final AtomicReference<Boolean> result;

    public PaymentWatchTask(PaymentManager manager, AtomicReference<Boolean> result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void handle(FutureValue value) {
        JsonBuffer data = findEntry(value);
        if (data == null || data.getInt(JsonKeys.decodeString("")) != 1) {
            return;
        }
        for (Object element : data.getArray(JsonKeys.decodeString(""))) {
            JsonBuffer order = (JsonBuffer) element;
            JsonBuffer items = order.getObject(JsonKeys.decodeString(""));
            manager.handleNotice(new PaymentEntry(TradeParser.parse(order), items == null ? new HashMap() : items.asMap()));
        }
        // Only a reply whose whole array has been handled sets the result to true.
        result.set(true);
    }
}
