/*
 * Read-only view of a recorded trade: order id, source, player name, payment type, string price,
 * commodity, status and creation time.
 */
package com.renranex.mcpay.api;

import java.util.Date;

public interface ITradeInfo {

    public String getOrderId();

    /**
     * 请使用<code>getSource()</code>
     */
    @Deprecated
    public String getPlugin();

    public String getSource();

    public String getPlayer();

    public PaymentType getPayment();

    public String getPrice();

    public ICommodity getCommodity();

    public TradeStatus getStatus();

    public Date getCreateTime();

}
