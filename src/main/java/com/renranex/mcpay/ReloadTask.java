package com.renranex.mcpay;

/**
 * The callback of the commodity list request ({@link CommodityRegistry#reload()}): each commodity is registered.
 */
public final class ReloadTask extends RequestContext {

    @Override
    public void handle(FutureValue value) {
        JsonBuffer data = findEntry(value);
        if (data == null || data.getInt(JsonKeys.decodeString("")) != 1) {
            return;
        }
        for (Object element : data.getArray(JsonKeys.decodeString(""))) {
            CommodityRegistry.register((JsonBuffer) element);
        }
    }
}
