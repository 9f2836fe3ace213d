package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

/**
 * Part of the HMS stand-in (see HMSAgent).
 */
public interface PayHandler {
    void onResult(int retCode, PayResultInfo payInfo);
}
