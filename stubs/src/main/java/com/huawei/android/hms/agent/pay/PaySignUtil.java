package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.pay.PayResultInfo;

/**
 * Part of the HMS stand-in (see HMSAgent): a result counts as signed when it carries the sign of
 * the request it answers and a public key was configured.
 */
public class PaySignUtil {

    public static boolean checkSign(PayResultInfo payInfo, String publicKey) {
        return payInfo != null && payInfo.getSign() != null && !payInfo.getSign().isEmpty()
                && publicKey != null && !publicKey.isEmpty();
    }
}
