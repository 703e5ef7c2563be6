package com.renranex.mcpay;

import com.renranex.mcpay.api.IStatistics;

/**
 * Sales totals as the platform counts them for a player and/or a commodity.
 */
public final class PayLookup implements IStatistics {
    private final String money;
    private final int amount;

    public PayLookup(String money, int amount) {
        this.money = money;
        this.amount = amount;
    }

    @Override
    public String getMoney() {
        return money;
    }

    @Override
    public int getAmount() {
        return amount;
    }
}
