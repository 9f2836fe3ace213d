/*
 * A Gson bean for an order. The SerializedName annotations map the snake_case JSON keys to these
 * fields, and Gson fills the fields by reflection, so the class needs only getters.
 */
package com.braletor.lib_billing.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An order as the user centre created it. Amounts are in cents.
 */
public class Order {
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("iap_id")
    private String iapId;
    @SerializedName("extra_params")
    private String extraParams;
    /**
     * A key missing from the JSON leaves 0 here and null in the String fields.
     */
    @SerializedName("real_currency_amount")
    private int realCurrencyAmount;
    @SerializedName("real_currency_type")
    private String realCurrencyType;
    @SerializedName("goods_name")
    private String goodsName;

    public String getOrderId() {
        return orderId;
    }

    public String getIapId() {
        return iapId;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public int getRealCurrencyAmount() {
        return realCurrencyAmount;
    }

    public String getRealCurrencyType() {
        return realCurrencyType;
    }

    public String getGoodsName() {
        return goodsName;
    }
}
