package com.braletor.bill;

import com.braletor.lib_billing.common.CommonPurchase;

/**
 * The central channel: login and pay go through the user centre.
 */
public class BlackPurchaseManager extends CommonPurchase {

    @Override
    public boolean isJinke() {
        return true;
    }
}
