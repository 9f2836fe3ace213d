/*
 * Holds pay request values in public fields with no setters or checks; merchantName,
 * serviceCatalog, extReserved and sign have no getter.
 */
package com.huawei.hms.support.api.entity.pay;

/**
 * Part of the HMS stand-in (see HMSAgent): a pay request.
 */
public class PayReq {
    public String productName;
    public String productDesc;
    public String merchantId;
    public String applicationID;
    public String amount;
    public String requestId;
    public String country;
    public String currency;
    public int sdkChannel;
    public String urlVer;
    public String merchantName;
    public String serviceCatalog;
    public String extReserved;
    public String url;
    public String sign;
    public String expireTime;
    public String partnerIDs;

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAmount() {
        return amount;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public int getSdkChannel() {
        return sdkChannel;
    }

    public String getUrl() {
        return url;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCountry() {
        return country;
    }

    public String getUrlVer() {
        return urlVer;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getPartnerIDs() {
        return partnerIDs;
    }
}
