package com.huawei.android.hms.agent.common.handler;

/**
 * Part of the HMS stand-in (see HMSAgent).
 */
public interface CheckUpdateHandler {
    void onResult(int rst);
}
