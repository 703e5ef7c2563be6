/*
 * An immutable answer: every field is final and set only by the constructor, and each getter
 * returns its field unchanged.
 */
package com.renranex.mcpay;

import com.renranex.mcpay.api.ITradeRequestInfo;
import com.renranex.mcpay.api.PaymentType;

/**
 * The platform's answer to an order creation: what the QR code encodes and what the API hands out.
 */
public final class PaymentResult implements ITradeRequestInfo {
    private final String codeUrl;
    private final PaymentType payment;
    private final String price;
    private final String commodityName;
    private final String orderId;
    private final String qrCodeImgUrl;

    /**
     * No value is checked, so a null is stored and later returned as given.
     */
    public PaymentResult(String codeUrl, PaymentType payment, String price, String commodityName, String orderId, String qrCodeImgUrl) {
        this.codeUrl = codeUrl;
        this.payment = payment;
        this.price = price;
        this.commodityName = commodityName;
        this.orderId = orderId;
        this.qrCodeImgUrl = qrCodeImgUrl;
    }

    /**
     * The code URL is not part of ITradeRequestInfo, so a caller that holds only the interface
     * cannot read it.
     */
    public String getCodeUrl() {
        return codeUrl;
    }

    @Override
    public PaymentType getPayment() {
        return payment;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public String getCommodityName() {
        return commodityName;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getQrCodeImgUrl() {
        return qrCodeImgUrl;
    }
}
