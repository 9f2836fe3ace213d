package com.huawei.android.hms.agent.game.handler;

/**
 * Part of the HMS stand-in (see HMSAgent).
 */
public interface SaveInfoHandler {
    void onResult(int retCode);
}
