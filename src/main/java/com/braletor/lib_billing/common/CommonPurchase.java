package com.braletor.lib_billing.common;

import android.app.Activity;
import android.content.Intent;

import com.braletor.engine_common.event.EventBus;
import com.braletor.engine_common.event.EventListener;
import com.braletor.engine_common.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A billing channel. BillStartUp creates one by reflection and forwards every call to it. What a
 * channel does not override goes the central way: an order is handed on through
 * PayListener.selectPay.
 */
public abstract class CommonPurchase implements EventListener {

    /**
     * The EventBus ids a channel may handle: the lifecycle (-1 to -13), extra initialisation
     * (1011), role info (1012) and the third-party login, order and sign results (1105 to 1107).
     */
    private static final int[] EVENTS = {-1, -2, -3, -4, -5, -6, -7, -8, -9, -10, -11, -12, -13,
            1011, 1012, 1105, 1106, 1107};

    /**
     * A platform's own login error, reported to the LoginListener as loginFail with this code.
     */
    public static final int LOGIN_ERROR = -1;

    protected Activity mActivity;
    protected LoginListener mLoginListener;
    protected PayListener mPayListener;

    /**
     * What the platform SDK reports back to the channel.
     */
    public interface PlatformListener {
        void onLoginError(String msg);
    }

    protected PlatformListener platformListener = new PlatformListener() {
        @Override
        public void onLoginError(String msg) {
            LogUtils.d("CommonPurchase--onLoginError: " + msg);
            if (mLoginListener != null) {
                mLoginListener.loginFail(msg, LOGIN_ERROR);
            }
        }
    };

    public void initSdk(Activity activity) {
        LogUtils.d("CommonPurchase--initSdk");
        mActivity = activity;
        for (int event : EVENTS) {
            EventBus.getInstance().addListener(event, this);
        }
    }

    public void setLoginListener(LoginListener loginListener) {
        mLoginListener = loginListener;
    }

    public void setPayListener(PayListener payListener) {
        mPayListener = payListener;
    }

    public void login() {
        LogUtils.d("CommonPurchase--login");
    }

    public void logout() {
        LogUtils.d("CommonPurchase--logout");
        if (mLoginListener != null) {
            mLoginListener.logoutSuccess();
        }
    }

    /**
     * Hands the order to the central path, shaped as {"roleInfo":{...},"orderInfo":{...}}.
     */
    public void buy(String iapId, String cpOrderId, String extraParams, int realCurrencyAmount,
                    String realCurrencyType, int appServerID, String roleId,
                    String gOpenId, String roleName, int gLevel, int gVipLevel,
                    String pMode) {
        LogUtils.d("CommonPurchase--buy");
        try {
            JSONObject roleInfo = new JSONObject()
                    .put("server_id", appServerID)
                    .put("role_id", roleId)
                    .put("role_name", roleName)
                    .put("role_level", gLevel)
                    .put("vip_level", gVipLevel);
            JSONObject orderInfo = new JSONObject()
                    .put("iap_id", iapId)
                    .put("cp_order_id", cpOrderId)
                    .put("extra_params", extraParams)
                    .put("real_currency_amount", realCurrencyAmount)
                    .put("real_currency_type", realCurrencyType);
            buy(new JSONObject().put("roleInfo", roleInfo).put("orderInfo", orderInfo).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void buy(String payInfo) {
        LogUtils.d("CommonPurchase--buy payInfo");
        if (mPayListener != null) {
            mPayListener.selectPay(payInfo);
        }
    }

    public void initGooglePay(int serverId, String accessToken, int accountType, String accountName,
                              String openId) {
        LogUtils.d("CommonPurchase--initGooglePay: not a Google Play channel");
    }

    /**
     * True: the result was not a purchase of this channel.
     */
    public boolean handleGooglePayResult(int requestCode, int resultCode, Intent data) {
        return true;
    }

    /**
     * The permissions the channel needs, or null.
     */
    public String[] getPermissions() {
        return null;
    }

    @Override
    public void onEvent(int type, Object data) {
        LogUtils.d("CommonPurchase--onEvent: " + type);
    }

    /**
     * True when login and pay go through the user centre.
     */
    public boolean isJinke() {
        return false;
    }

    /**
     * The text handed to PayListener.payFail.
     */
    protected String getPayMessage(String productDesc, String requestId, int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
            json.put("iap_id", productDesc);
            json.put("order_id", requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
