package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

/**
 * Stand-in for Huawei Mobile Services (sign-in and billing), which cannot be had here. It answers
 * at once: login signs in a player made from the app's package, the float window is a flag, and
 * pay answers unpaid (code 30000) unless a test's own call to Pay.setPaid set it paid.
 */
public class HMSAgent {
    /** The code HMS answers for success. */
    public static final int SUCCESS = 0;
    private static Activity sActivity;

    public static boolean init(Activity activity) {
        sActivity = activity;
        return true;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(sActivity == null ? -1 : SUCCESS);
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        handler.onResult(SUCCESS);
    }

    public static void destroy() {
        sActivity = null;
    }

    public static final class Game {
        public static boolean floatWindowShown;
        public static GamePlayerInfo savedPlayerInfo;
        private static int sLoginResult = SUCCESS;

        /** A test's own call: the code the next logins answer. */
        public static void setLoginResult(int retCode) {
            sLoginResult = retCode;
        }

        public static void login(LoginHandler handler, int forceLogin) {
            if (sActivity == null || sLoginResult != SUCCESS) {
                handler.onResult(sActivity == null ? -1 : sLoginResult, null);
                return;
            }
            String playerId = String.valueOf(Math.abs(sActivity.getPackageName().hashCode()));
            String ts = String.valueOf(System.currentTimeMillis());
            handler.onResult(SUCCESS, new GameUserData(playerId, "Player " + playerId, 1, 1, ts,
                    Integer.toHexString((playerId + ts).hashCode())));
        }

        public static void showFloatWindow(Activity activity) {
            floatWindowShown = true;
        }

        public static void hideFloatWindow(Activity activity) {
            floatWindowShown = false;
        }

        public static void savePlayerInfo(GamePlayerInfo info, SaveInfoHandler handler) {
            savedPlayerInfo = info;
            handler.onResult(SUCCESS);
        }
    }

    public static final class Pay {
        /** The code answered while unpaid. */
        public static final int UNPAID = 30000;
        private static boolean sPaid;

        /** A test's own call: whether the next payments go through. */
        public static void setPaid(boolean paid) {
            sPaid = paid;
        }

        public static void pay(PayReq req, PayHandler handler) {
            if (sPaid && req.sign != null) {
                handler.onResult(SUCCESS, new PayResultInfo(req.getRequestId(), req.getAmount(), req.sign));
            } else {
                handler.onResult(UNPAID, null);
            }
        }
    }
}
