/*
 * Bukkit event that carries a trade whose payment was billed; both getters return one static
 * handler list, which Bukkit's event system needs for each event class.
 */
package com.renranex.mcpay.api.event;

import com.renranex.mcpay.api.ITradeInfo;

import org.bukkit.event.HandlerList;

/**
 * 付款完成后计费成功时引发
 */

public final class PaymentEvent extends TradeEvent {

    private final static HandlerList HANDLERS = new HandlerList();

    public PaymentEvent(ITradeInfo trade) {
        super(trade);
    }

    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

}
