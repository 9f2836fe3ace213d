package com.huawei.hms.support.api.pay;

/**
 * Part of the HMS stand-in (see HMSAgent): the result of a payment.
 */
public class PayResultInfo {
    private final String requestId;
    private final String amount;
    private final String sign;

    public PayResultInfo(String requestId, String amount, String sign) {
        this.requestId = requestId;
        this.amount = amount;
        this.sign = sign;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAmount() {
        return amount;
    }

    public String getSign() {
        return sign;
    }
}
