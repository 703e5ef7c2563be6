/*
 * Turns one JSON object into a TradeRecord made of strings, a payment type and status matched
 * through matchType and matchStatus, a time, and a nested commodity. parse reads the top-level
 * fields in constructor order and hands the nested object to parseCommodity.
 */
package com.renranex.mcpay;

import com.renranex.mcpay.api.PaymentType;
import com.renranex.mcpay.api.TradeStatus;

import java.util.Date;

/**
 * Reads a trade record from a platform reply or push: the order's fields and its commodity (an object of the
 * same fields as the commodity list's, see {@link CommodityRegistry#register}).
 */
public final class TradeParser {

    private TradeParser() {
    }

    public static TradeRecord parse(JsonBuffer data) {
        // The last argument is the null TradeOptions marker; the long field becomes a
        // java.util.Date, read as milliseconds since the epoch.
        return new TradeRecord(data.getString(JsonKeys.decodeString("")),
                PaymentType.matchType(data.getString(JsonKeys.decodeString(""))),
                data.getString(JsonKeys.decodeString("")),
                data.getString(JsonKeys.decodeString("")),
                data.getString(JsonKeys.decodeString("")),
                TradeStatus.matchStatus(data.getString(JsonKeys.decodeString(""))),
                new Date(data.getLong(JsonKeys.decodeString(""))),
                parseCommodity(data.getObject(JsonKeys.decodeString(""))),
                null);
    }

    private static CommodityInfo parseCommodity(JsonBuffer data) {
        // A trade with no commodity object yields a null commodity, not an error.
        if (data == null) {
            return null;
        }
        return new CommodityBuilder(data.getInt(JsonKeys.decodeString("")), data.getInt(JsonKeys.decodeString("")))
                .setCount(data.getInt(JsonKeys.decodeString("")))
                .setLabel(data.getString(JsonKeys.decodeString("")))
                .setDescription(data.getString(JsonKeys.decodeString("")))
                .setPrice(data.getString(JsonKeys.decodeString("")))
                .setIcon(data.getString(JsonKeys.decodeString("")))
                .setEnabled(data.getBoolean(JsonKeys.decodeString("")))
                .build();
    }
}
