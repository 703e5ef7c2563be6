/*
 * Base for the trade events: it holds the trade and offers shortcut getters that read through to
 * it, so subclasses add only their own data and their handler list.
 */
package com.renranex.mcpay.api.event;

import com.renranex.mcpay.api.ITradeInfo;

import org.bukkit.event.Event;

public abstract class TradeEvent extends Event {

    /**
     * Never reassigned; every shortcut getter dereferences it, so a null trade makes them throw
     * NullPointerException.
     */
    private final ITradeInfo trade;

    public TradeEvent(ITradeInfo trade) {
        this.trade = trade;
    }

    public ITradeInfo getTradeInfo() {
        return this.trade;
    }

    /**
     * @see ITradeInfo
     * @see ITradeInfo#getCommodity()
     */
    public String getCommodityName() {
        // Also throws if the trade returns no commodity.
        return trade.getCommodity().getName();
    }

    /**
     * @see ITradeInfo
     * @see ITradeInfo#getOrderId()
     */
    public String getOrderId() {
        return trade.getOrderId();
    }

    /**
     * @see ITradeInfo
     * @see ITradeInfo#getPrice()
     */
    public String getPrice() {
        return trade.getPrice();
    }

    /**
     * @see ITradeInfo
     * @see ITradeInfo#getPlayer()
     */
    public String getPlayerName() {
        return trade.getPlayer();
    }
    public String getSource() {
        return trade.getSource();
    }
}
