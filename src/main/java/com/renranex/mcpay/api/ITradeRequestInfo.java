/*
 * Result of starting a trade: payment type, price, commodity name, order id and payment QR image
 * URL.
 */
package com.renranex.mcpay.api;

/**
 * 用于描述一个交易请求
 * <p>
 * 目前包含支付二维码图片url
 */
public interface ITradeRequestInfo {

  public PaymentType getPayment();

  public String getPrice();

  public String getCommodityName();

  public String getOrderId();

  public String getQrCodeImgUrl();

}
