/*
 * Turns a payment-query response into a PaymentResult stored in an AtomicReference supplied by the
 * caller, who reads it afterwards; errors are only logged and leave the reference as it was.
 */
package com.renranex.mcpay;

import com.renranex.mcpay.api.PaymentType;

import java.util.concurrent.atomic.AtomicReference;

public final class PayResultCallback extends RequestContext {
    public final AtomicReference result;
    public final PaymentManager source;
    public final PaymentType paymentType;

    public PayResultCallback(PaymentManager source, PaymentType paymentType, AtomicReference result) {
        this.source = source;
        this.paymentType = paymentType;
        this.result = result;
    }

    @Override
    public void handle(FutureValue response) {
        JsonBuffer data = findEntry(response);
        // When no entry is found, nothing is set, so the reference keeps its prior value.
        if (data == null) return;

        int errno = data.getInt(ResultKeys.decodeString(""));
        // Only an errno of 1 builds a result; any other value leaves the reference untouched.
        if (errno == 1) {
            String code = data.getString(ResultKeys.decodeString(""));
            String totalFee = data.getString(ResultKeys.decodeString(""));
            String outTradeNo = data.getString(ResultKeys.decodeString(""));
            String tradeNo = data.getString(ResultKeys.decodeString(""));
            String tradeStatus = data.getString(ResultKeys.decodeString(""));
            // paymentType comes from the constructor, not from the response data.
            PaymentResult paymentResult = new PaymentResult(code, paymentType, totalFee, outTradeNo, tradeNo, tradeStatus);
            result.set(paymentResult);
        }
    }

    @Override
    public void handleError(FutureValue response, Exception exception) {
        ErrorLog.log(exception);
    }
}
