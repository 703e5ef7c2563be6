/*
 * Holds one trade's order details and implements ITradeInfo with plain getters. Every field is
 * fixed at construction except status, which setStatus replaces. Identity rests on orderId alone
 * for both equals and hashCode, and the natural order puts newer creation times first.
 */
package com.renranex.mcpay;

import com.renranex.mcpay.api.ITradeInfo;
import com.renranex.mcpay.api.PaymentType;
import com.renranex.mcpay.api.TradeStatus;

import java.util.Date;
import java.util.Objects;

public final class TradeRecord implements Comparable, ITradeInfo {
    private final String source;
    private final String price;
    private final PaymentType payment;
    private final Date createTime;
    private final String player;
    private final String orderId;
    private final CommodityInfo commodity;
    // Mutable; updated through setStatus.
    private TradeStatus status;

    @Override
    public String getPlayer() {
        return player;
    }

    @Override
    public int hashCode() {
        // Hashing only orderId matches equals, so a status change leaves the hash unchanged inside
        // hashed collections.
        return Objects.hash(orderId);
    }

    @Override
    public PaymentType getPayment() {
        return payment;
    }

    private TradeRecord(
        String orderId, PaymentType payment, String price, String player, 
        String source, TradeStatus status, Date createTime, CommodityInfo commodity) {
      
        this.orderId = orderId;
        this.payment = payment;
        this.price = price;
        this.player = player;
        this.source = source;
        this.status = status;
        this.createTime = createTime;
        this.commodity = commodity;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getPlugin() {
        // getPlugin and getSource return the same value.
        return getSource();
    }

    @Override
    public CommodityInfo getCommodity() {
    return commodity;
    }

    @Override
    public String getOrderId() {
    return orderId;
    }

    /**
     * The TradeOptions argument is dropped, and the record is built from the other eight values.
     */
    public TradeRecord(
        String orderId, PaymentType payment, String price, String player,
        String source, TradeStatus status, Date createTime, CommodityInfo commodity,
        TradeOptions ignored) {
        this(orderId, payment, price, player, source, status, createTime, commodity);
    }

    @Override
    public TradeStatus getStatus() {
    return status;
    }

    @Override
    public int compareTo(Object other) {
        // Any argument that is not a TradeRecord makes the cast throw ClassCastException.
        return compareCreateTimeDesc((TradeRecord) other);
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (obj == null || getClass() != obj.getClass()) { return false; }
        TradeRecord other = (TradeRecord) obj;
        // orderId must be non-null here, or equals throws NullPointerException.
        return orderId.equals(other.orderId);
    }

    @Override
    public Date getCreateTime() {
        return createTime;
    }

    public int compareCreateTimeDesc(TradeRecord other) {
        // Negating Date.compareTo reverses the order, so a record created later compares as less
        // and a sort lists it first. Both createTime values must be non-null.
        return -createTime.compareTo(other.createTime);
    }

    public void setStatus(TradeStatus status) {
        this.status = status;
    }
}
