package com.renranex.mcpay;

import java.util.Map;

/**
 * Pairs an order with a map; equality and hashing depend on the order only.
 */
public final class PaymentEntry {
    private TradeRecord order;
    private final Map map;

    // hashCode delegates to order
    @Override
    public int hashCode() {
        return order.hashCode();
    }

    // The key is built from the calling class and method names
    public static String decodeString(String s) {
        StackTraceElement caller = new RuntimeException().getStackTrace()[1];
        String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
        int keyStart = key.length() - 1;
        int secondMask = 5 << 4 ^ (3 ^ 5) << 1;
        int firstMask = 1 << 3 ^ (2 ^ 5);
        char[] chars = new char[s.length()];
        int keyIndex = keyStart;
        int index = s.length() - 1;
        // Walks backwards, two characters per key character
        while (index >= 0) {
            int first = index;
            index--;
            chars[first] = (char) (firstMask ^ (s.charAt(first) ^ key.charAt(keyIndex)));
            if (index < 0) {
                break;
            }
            int second = index;
            index--;
            chars[second] = (char) (secondMask ^ (s.charAt(second) ^ key.charAt(keyIndex)));
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = keyStart;
            }
        }
        return new String(chars);
    }

    // equals compares the orders only
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PaymentEntry paymentEntry = (PaymentEntry) obj;
        return this.order.equals(paymentEntry.order);
    }

    // accessor: getOrder returns order
    public TradeRecord getOrder() {
        return order;
    }

    // accessor: getMap returns map
    public Map getMap() {
        return map;
    }

    public PaymentEntry(TradeRecord tradeRecord, Map map) {
        this.order = tradeRecord;
        this.map = map;
    }
}
