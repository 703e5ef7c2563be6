/*
 * Lists the payment methods a trade can use, each with a text shown to players and a label sent to
 * the payment platform, and maps a free-form name back to a constant, falling back to Unknown.
 */
package com.renranex.mcpay.api;

/**
 * 付款方式
 */
public enum PaymentType {

    Unknown(McPay.decodeString(""), McPay.decodeString("")),
    Wechat(McPay.decodeString(""), McPay.decodeString("")),
    AliPay(McPay.decodeString(""), McPay.decodeString("")),
    QQ(McPay.decodeString(""), McPay.decodeString(""));

    private final String display;
    private final String paymentLabel;

    PaymentType(String display, String paymentLabel) {
        this.display = display;
        this.paymentLabel = paymentLabel;
    }

    /**
     * @return 显示给玩家的名字
     */
    public String getDisplay() {
        return display;
    }

    /**
     * @return 发给支付平台的付款方式
     */
    public String getPaymentLabel() {
        return paymentLabel;
    }

    /**
     * 以名字或平台标签(不分大小写)查找付款方式
     *
     * @return 找不到时为 {@link #Unknown}
     */
    public static PaymentType matchType(String name) {
        for (PaymentType type : values()) {
            // Constants are tried in declaration order, and the constant name is checked before
            // the label, so the first hit wins; "qq" returns QQ by its name, and text matching no
            // name or label falls through to Unknown.
            if (type.name().equalsIgnoreCase(name) || type.paymentLabel.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return Unknown;
    }
}
