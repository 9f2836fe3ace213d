package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.entity.game.GameUserData;

/**
 * Part of the HMS stand-in (see HMSAgent).
 */
public interface LoginHandler {
    void onResult(int retCode, GameUserData userData);

    void onChange();
}
