/*
 * Bukkit event that carries one trade as plain strings. The constructor converts each field of a
 * TradeRecord once through TextConverter, and the getters return those stored values. Handlers
 * live in one static HandlerList shared by every instance, and both getHandlerList and getHandlers
 * return it, as Bukkit's event system expects.
 */
package org.lansafen.mcpay.event;

import com.renranex.mcpay.TextConverter;
import com.renranex.mcpay.TradeRecord;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

@Deprecated
public final class PaymentEvent
        extends Event {


    public String getPlayerName() {
        return this.playerName;
    }

    public String getPrice() {
        return this.price;
    }

    public String getCommodityName() {
        return this.commodityName;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    public HandlerList getHandlers() {
        return HANDLERS;
    }

    /**
     * Returns the stored order id.
     */
    public String getOrderOn() {
        return this.orderId;
    }

    public PaymentEvent(TradeRecord record) {
        this.plugin = TextConverter.toText(record.getSource());
        this.orderId = TextConverter.toText(record.getOrderId());
        this.playerName = TextConverter.toText(record.getPlayer());
        // The name is read through the record's commodity, so a record with a null commodity
        // throws NullPointerException here.
        this.commodityName = TextConverter.toText(record.getCommodity().getName());
        this.price = TextConverter.toText(record.getPrice());
    }

    public String getPlugin() {
        return this.plugin;
    }

    private final String plugin;
    private final String playerName;
    private final String price;
    private final String commodityName;
    private final String orderId;
    private static final HandlerList HANDLERS = new HandlerList();
}
