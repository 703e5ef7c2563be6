package com.renranex.mcpay;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The callback of a statistics request ({@link PaymentManager#payLookup}): the totals go to the result.
 */
public final class PayLookupCallback extends RequestContext {
    private final AtomicReference<PayLookup> result;

    public PayLookupCallback(PaymentManager manager, AtomicReference<PayLookup> result) {
        this.result = result;
    }

    @Override
    public void handle(FutureValue value) {
        JsonBuffer data = findEntry(value);
        if (data != null && data.getInt(JsonKeys.decodeString("")) == 1) {
            result.set(new PayLookup(data.getString(JsonKeys.decodeString("")), data.getInt(JsonKeys.decodeString(""))));
        }
    }
}
