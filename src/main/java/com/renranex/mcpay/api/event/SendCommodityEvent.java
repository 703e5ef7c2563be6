/*
 * Bukkit event that carries a trade and whether every delivery command run for it succeeded; the
 * instance and static getters return the same static handler list.
 */
package com.renranex.mcpay.api.event;

import com.renranex.mcpay.api.ITradeInfo;

import org.bukkit.event.HandlerList;

/**
 * 完成交易后,由各项回调命令给玩家发送完商品而引发的事件 一次交易可能发送多个商品
 */
public final class SendCommodityEvent extends TradeEvent {

    private final boolean allSuccess;

    /**
     * 交易完成后发送商品信息
     *
     * @param trade      参见类型
     * @param allSuccess 是否全部成功,如一次购买多个商品,会产生多次命令,这几次命令是否全部成功
     */
    public SendCommodityEvent(ITradeInfo trade, boolean allSuccess) {
        super(trade);
        this.allSuccess = allSuccess;
    }

    /**
     * 以返回命令是否全部成功
     *
     * @return 全部成功则返回<code>true</code>
     */
    public boolean isAllSuccess() {
        return allSuccess;
    }

    /**
     * This list is separate from PaymentEvent's, so listeners registered for one event type do not
     * receive the other.
     */
    private final static HandlerList HANDLERS = new HandlerList();

    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
