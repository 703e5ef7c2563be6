/*
 * Names the states a trade passes through, each with a text shown to players, and finds a state
 * from its name.
 */
package com.renranex.mcpay.api;

/**
 * 交易状态
 */
public enum TradeStatus {

    Unknown(McPay.decodeString("")),
    Unpaid(McPay.decodeString("")),
    Paid(McPay.decodeString("")),
    Delivered(McPay.decodeString(""));

    private final String display;

    TradeStatus(String display) {
        this.display = display;
    }

    /**
     * @return 显示给玩家的名字
     */
    public String getDisplay() {
        return display;
    }

    /**
     * 以名字(不分大小写)查找交易状态
     *
     * @return 找不到时为 {@link #Unknown}
     */
    public static TradeStatus matchStatus(String name) {
        for (TradeStatus status : values()) {
            // Only constant names are compared, ignoring case, so "paid" gives Paid; a null name
            // equals none of them and gives Unknown.
            if (status.name().equalsIgnoreCase(name)) {
                return status;
            }
        }
        return Unknown;
    }
}
