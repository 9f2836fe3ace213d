/*
 * Connects the shared purchase layer to the HMS agent for game login, saving player info and
 * paying. initSdk reads the app id, RSA public key and cp id from PlatformConfig and starts the
 * agent. Event 1011 later opens the connection, and a login made before the connect answer is held
 * in loginRequested and replayed from that answer. Payment is a chain of EventBus events: 1106
 * brings an order, payHuawei keeps a PayReq and fires 1101 with the fields to sign, 1107 brings
 * the sign back, and realPay sends the request and reports the result with 1104. The static flags
 * are shared by every instance.
 */
package com.braletor.bill;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.braletor.engine_common.event.EventBus;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.lib_billing.common.CommonPurchase;
import com.braletor.lib_billing.common.bean.Order;
import com.braletor.lib_billing.common.bean.UserInfo;
import com.braletor.lib_billing.common.config.PlatformConfig;
import com.braletor.lib_billing.common.util.Constant;
import com.braletor.lib_billing.common.util.EmptyUtils;
import com.braletor.lib_billing.common.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiSinglePurchaseManager extends CommonPurchase {
    /**
     * Stays null until a login result passes both checks in login's handler, and is replaced on
     * each such result.
     */
    public static UserInfo userInfo;

    /**
     * Holds a login call made before the connection exists so that the connect answer can call
     * login again. Only initSdk clears it.
     */
    private static boolean loginRequested = false;
    /**
     * Set by any connect answer other than 13, including the fingerprint failure code. Only
     * initSdk sets it back to false.
     */
    private static boolean isConnect = false;
    private String mAppId;
    private String mPayRsaPublicKey;
    private String mCpId;
    // 由CP侧创建调用统一下单接口的订单数据
    private PayReq payReq;
    /**
     * Set before each agent login call and cleared once a result is handled, so only the first
     * authenticated result after a call builds a UserInfo and fires the event.
     */
    private static boolean isHuaweiLogin = false;
    /***配置参数*/
    private String HUAWEI_APP_ID = "huawei_app_id";
    /**
     * These strings, like the app id key above, are the keys looked up in PlatformConfig, not the
     * values. initSdk stores the values in mAppId, mPayRsaPublicKey and mCpId.
     */
    private String HUAWEI_PAY_RSA_PUBLIC = "huawei_pay_rsa_public";
    private String HUAWEI_CP_ID = "huawei_cp_id";

    /**
     * The order most recently parsed from event 1106.
     */
    private Order mOrder;

    /**
     * The three values are checked in order, and only the first empty one is logged. HMSAgent.init
     * runs only when all three are non-empty and EmptyUtils.checkObject returns false for the
     * activity.
     */
    @Override
    public void initSdk(Activity activity) {
        super.initSdk(activity);
        LogUtils.d("HuaweiSinglePurchaseManager--initSdk");
        mAppId = PlatformConfig.getInstance().get(HUAWEI_APP_ID);
        mPayRsaPublicKey = PlatformConfig.getInstance().get(HUAWEI_PAY_RSA_PUBLIC);
        mCpId = PlatformConfig.getInstance().get(HUAWEI_CP_ID);
        if (mAppId.isEmpty()) {
            LogUtils.d("HuaweiSinglePurchaseManager--initSdk--app id is null");
        } else if (mPayRsaPublicKey.isEmpty()) {
            LogUtils.d("HuaweiSinglePurchaseManager--initSdk--pay rsa public id is null");
        } else if (mCpId.isEmpty()) {
            LogUtils.d("HuaweiSinglePurchaseManager--initSdk--cp id id is null");
        } else {
            // Both flags are static, so they are reset here so that a new init starts with no
            // pending login and no connection.
            loginRequested = false;
            isConnect = false;
            if (!EmptyUtils.checkObject(activity)) {
                boolean ret = HMSAgent.init(activity);
                LogUtils.d("HMSAgent init === " + ret);
            }

        }
    }

    /**
     * The result arrives asynchronously in onConnect. This is called from event 1011 and again
     * from its own handler on code 13.
     */
    private void connect() {
        HMSAgent.connect(mActivity, new ConnectHandler() {

            @Override
            public void onConnect(int rst) {
                LogUtils.d("HuaweiSinglePurchaseManager--connect--code == " + rst);
                // SHA256 签名指纹校验失败
                if (907135702 == rst) {
                    LogUtils.d("HuaweiSinglePurchaseManager--connect--去华为后台配置SHA256签名指纹");
                }
                // 13: retry; only the retry's answer marks the state and starts a pending login
                if (13 == rst) {
                    // Each code-13 answer starts a new attempt with a new handler. The return
                    // leaves checkUpdate and the flag to that attempt's answer.
                    connect();
                    return;
                }
                // Runs for every answer except 13, before isConnect is set.
                checkUpdate(); // 检查更新接口

                isConnect = true;
                // Login now sees isConnect as true and reaches the agent call. loginRequested
                // stays true, so each later non-13 answer calls login again.
                if (loginRequested) {
                    login();
                }
            }
        });
    }


    /**
     * The update result is only logged, and nothing waits for it.
     */
    private void checkUpdate() {
        LogUtils.d("HuaweiSinglePurchaseManager--checkUpdate");
        HMSAgent.checkUpdate(mActivity, new CheckUpdateHandler() {

            @Override
            public void onResult(int rst) {
                // 不需要做任何操作
                LogUtils.d("HuaweiSinglePurchaseManager--checkUpdate code = " + rst);
            }
        });
    }

    /**
     * The first call before connecting only records the request and returns. Any later call goes
     * to the agent, even if the connection still does not exist. Example: login before connect
     * sets loginRequested; onConnect then calls login, which takes the else branch.
     */
    @Override
    public void login() {
        super.login();
        LogUtils.d("HuaweiSinglePurchaseManager--login");
        if (!isConnect && !loginRequested) {
            loginRequested = true;
            LogUtils.d("HuaweiSinglePurchaseManager--login SDK not connect on login");
        } else {
            isHuaweiLogin = true;
            HMSAgent.Game.login(new LoginHandler() {
                @Override
                public void onResult(int retCode, GameUserData guData) {
                    // If the code is 0 but getIsAuth is not 1, nothing is done and isHuaweiLogin
                    // stays true.
                    if (retCode == 0 && guData != null) {
                        LogUtils.d("HuaweiSinglePurchaseManager--login--onResult");
                        // 用户点击登录按钮后，会返回retcode为0和gameUserData，有了这个结果继续向CP的服务器验证
                        if (guData.getIsAuth() == 1 && isHuaweiLogin) {
                            userInfo = new UserInfo();
                            userInfo.setAccountType(Constant.HUAWEI);
                            userInfo.setOpenId(guData.getPlayerId());
                            // The token is left empty; the auth sign and player data travel in
                            // extraStr instead.
                            userInfo.setToken("");
                            // Carries the game auth sign under the key playerSSign, together with
                            // the app and cp ids read in initSdk.
                            String extraStr = new JsonUtils().
                                    toJson("playerId", guData.getPlayerId()).
                                    toJson("displayName", guData.getDisplayName()).
                                    toJson("playerLevel", guData.getPlayerLevel()).
                                    toJson("isAuth", guData.getIsAuth()).
                                    toJson("ts", guData.getTs()).
                                    toJson("playerSSign", guData.getGameAuthSign()).
                                    toJson("appId", mAppId).
                                    toJson("cpId", mCpId).
                                    toString();
                            userInfo.setExtraStr(extraStr);

                            // extraStr is put in as a string, so the payload is JSON text nested
                            // inside third_login_message, which is sent with event 1100.
                            JSONObject jb = new JSONObject();
                            try {
                                jb.put("extra_str", extraStr);
                                jb.put("account_type", Constant.HUAWEI);
                                Map<String, String> data = new HashMap<>();
                                data.put("third_login_message", jb.toString());
                                EventBus.getInstance().fireEvent(1100, data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            // Clearing the flag after showing the window makes any repeated
                            // callback for this call skip this branch.
                            HMSAgent.Game.showFloatWindow(mActivity);
                            isHuaweiLogin = false;
                        }
                    } else {
                        // Any non-zero code or null data ends here; the listener is optional and
                        // may be absent.
                        isHuaweiLogin = false;
                        LogUtils.d("HuaweiSinglePurchaseManager--initSdk--onResult: retCode=" + retCode);
                        if (platformListener != null) {
                            platformListener.onLoginError("HUAWEI_LOGIN_FAILURE : CODE " + retCode);
                        }
                    }
                }

                @Override
                public void onChange() {
                    // An account change is reported as a login error; userInfo and the flags are
                    // left as they are.
                    LogUtils.d("HuaweiSinglePurchaseManager--login changed");
                    if (platformListener != null) {
                        platformListener.onLoginError("HUAWEI_LOGIN_FAILURE : Account login changed here ");
                    }

                }

            }, 1);
        }
    }

    @Override
    public void logout() {
        // Only hides the float window; userInfo and the connect and login flags keep their values.
        super.logout();
        LogUtils.d("HuaweiSinglePurchaseManager--logout");
        HMSAgent.Game.hideFloatWindow(mActivity);
    }

    @Override
    public String[] getPermissions() {
        return permissions;
    }

    /**
     * An instance field set at construction, so getPermissions returns this same array on each
     * call.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Override
    public void onEvent(int type, Object param) {
        super.onEvent(type, param);
        // Negative codes are activity lifecycle steps: the float window is shown on create,
        // restart and resume and hidden on pause and destroy, each only when the mActivity check
        // passes. Positive codes come from the platform flow.
        switch (type) {
            case -5: // onCreate
                LogUtils.d("HuaweiSinglePurchaseManager--onCreate");
                if (!EmptyUtils.checkObject(mActivity)) {
                    HMSAgent.Game.showFloatWindow(mActivity);
                }
                break;
            case -12: // onRestart
                LogUtils.d("HuaweiSinglePurchaseManager--onRestart");
                if (!EmptyUtils.checkObject(mActivity)) {
                    HMSAgent.Game.showFloatWindow(mActivity);
                }
                break;
            case -2: // onPause
                LogUtils.d("HuaweiSinglePurchaseManager--onPause");
                if (!EmptyUtils.checkObject(mActivity)) {
                    HMSAgent.Game.hideFloatWindow(mActivity);
                }
                break;
            case -1: // onResume
                LogUtils.d("HuaweiSinglePurchaseManager--onResume");
                if (!EmptyUtils.checkObject(mActivity)) {
                    HMSAgent.Game.showFloatWindow(mActivity);
                }
                break;
            case -6: // onDestroy
                LogUtils.d("HuaweiSinglePurchaseManager--onDestroy");
                if (!EmptyUtils.checkObject(mActivity)) {
                    HMSAgent.Game.hideFloatWindow(mActivity);
                }
                // Runs even when the mActivity check fails, so the agent is always torn down on
                // destroy.
                HMSAgent.destroy();
                break;
            case 1011: // EXTRA_INITIALIZATION
                LogUtils.d("HuaweiSinglePurchaseManager--EXTRA_INITIALIZATION");
                // A second 1011 sent while a connect is still waiting for its answer starts
                // another connect, because isConnect is still false.
                if (!isConnect) {
                    connect();
                }
                break;
            case 1012: // GAME_ROLE_INFO
                LogUtils.d("HuaweiSinglePurchaseManager--GAME_ROLE_INFO");
                // Only a non-empty string form of param is handed to savePlayerInfo.
                if (!TextUtils.isEmpty(param.toString())) {
                    savePlayerInfo(param.toString());
                }
                break;
            case 1105: // THIRD_LOGIN_SUCCESS
                if (param instanceof String) {
                    LogUtils.d("HuaweiSinglePurchaseManager--THIRD_LOGIN_SUCCESS === ");
                }
                break;
            case 1106: // THIRD_CREATE_ORDER_SUCCESS
                if (param instanceof String) {
                    LogUtils.d("HuaweiSinglePurchaseManager--THIRD_CREATE_ORDER_SUCCESS === ");
                    // The parsed order starts the signing step; its reply is expected as event
                    // 1107.
                    mOrder = JsonUtils.fromJson(param.toString(), Order.class);
                    payHuawei(mOrder);
                }
                break;
            case 1107: // THIRD_GET_SIGN_SUCCESS
                if (param instanceof String) {
                    LogUtils.d("HuaweiSinglePurchaseManager--THIRD_GET_SIGN_SUCCESS === ");
                    try {
                        // The sign is written into the payReq kept by payHuawei, so a 1107 only
                        // makes sense after a 1106. A missing sign key or a missing payReq throws;
                        // the exception is caught, and no payment starts.
                        JSONObject jsonObject = new JSONObject(param.toString());
                        //签名信息
                        String sign = jsonObject.getString("sign");
                        //调用SDK支付接口，开始支付
                        payReq.sign=sign;
                        realPay(payReq);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    private void savePlayerInfo(String param) {
        LogUtils.d("HuaweiSinglePurchaseManager---game savePlayerInfo");
        try {
            // Expects an outer object whose roleInfo field is itself JSON text. If roleInfo is
            // missing, optString gives an empty string, parsing throws, and the catch below ends
            // the method.
            JSONObject object = new JSONObject(param);
            String roleInfoJson = object.optString("roleInfo");
            JSONObject roleInfo = new JSONObject(roleInfoJson);


            GamePlayerInfo gamePlayerInfo = new GamePlayerInfo();

            // Example: server_id 7 and role_level 30 give area "7" and rank "30". A missing int
            // key gives "0", and a missing party_id makes opt return null, which gives "null".
            gamePlayerInfo.area = roleInfo.optInt("server_id") + "";
            gamePlayerInfo.rank = roleInfo.optInt("role_level") + "";
            gamePlayerInfo.role = roleInfo.optString("role_name");
            gamePlayerInfo.sociaty = roleInfo.opt("party_id") + "";

            // The save result is only logged.
            HMSAgent.Game.savePlayerInfo(gamePlayerInfo, new SaveInfoHandler() {
                @Override
                public void onResult(int retCode) {
                    LogUtils.d("game savePlayerInfo: onResult = " + retCode);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds and keeps the PayReq for event 1107, then sends its fields to be signed.
     * merchantName, serviceCatalog and extReserved are set on the request but are not in the sign
     * map.
     */
    private void payHuawei(Order order) {
        LogUtils.d("HuaweiSinglePurchaseManager--pay");
        payReq=createPayReq(order);
        //创建一笔待签名订单信息的key-value
        // 注意：不能包含sign字段，sign字段不参与签名
        Map<String, Object> payParams = new HashMap<>();
        payParams.put("productName", payReq.getProductName());
        payParams.put("productDesc", payReq.getProductDesc());
        payParams.put("applicationID", payReq.getApplicationID());
        payParams.put("requestId", payReq.getRequestId());
        payParams.put("amount", payReq.getAmount());
        payParams.put("merchantId", payReq.getMerchantId());
        payParams.put("sdkChannel", payReq.getSdkChannel());
        payParams.put("url", payReq.getUrl());
        payParams.put("currency", payReq.getCurrency());
        payParams.put("country", payReq.getCountry());
        payParams.put("urlVer", payReq.getUrlVer());
        payParams.put("expireTime", payReq.getExpireTime());
        payParams.put("partnerIDs", payReq.getPartnerIDs());
        // With org.json, put with a null value removes the key, so any field whose getter returns
        // null is left out of sign_str.
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : payParams.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The signing request goes out as event 1101 with md5 as the sign type; its reply comes
        // back as event 1107.
        Map<String, String> data = new HashMap<>();
        data.put("sign_str", jsonObject.toString());
        data.put("sign_type", "md5");
        EventBus.getInstance().fireEvent(1101, data);


    }


    /**
     * On code 0 with result info, the sign is checked with the RSA public key. Both outcomes fire
     * event 1104 with the request id, which is the order id, and the check result is only logged.
     */
    private void realPay(PayReq payReq) {

        HMSAgent.Pay.pay(payReq, new PayHandler() {

            @Override
            public void onResult(int rst, PayResultInfo payInfo) {
                LogUtils.d("HuaweiSinglePurchaseManager--realPay : ");
                if (rst == 0 && payInfo != null) {
                    boolean result = PaySignUtil.checkSign(payInfo, mPayRsaPublicKey);
                    LogUtils.d("pay: onResult: pay success and checksign=" + result);
                    if (result) {
                        Map<String, String> data = new HashMap<>();
                        data.put("jk_order_id", payReq.getRequestId());
                        EventBus.getInstance().fireEvent(1104, data); //校验订单
                    } else {
                        Map<String, String> data = new HashMap<>();
                        data.put("jk_order_id", payReq.getRequestId());
                        EventBus.getInstance().fireEvent(1104, data); //校验订单
                    }

                } else if (rst == -1005 || rst == 30002 || rst == 30005) {
                    if (mPayListener != null) {
                        String message = getPayMessage(payReq.getProductDesc(), payReq.getRequestId(), rst, "购买失败");
                        mPayListener.payFail(message);
                    }
                } else {
                    LogUtils.d("pay: onResult: pay fail=" + rst);
                    if (mPayListener != null) {
                        String message = getPayMessage(payReq.getProductDesc(), payReq.getRequestId(), rst, "购买失败");
                        mPayListener.payFail(message);
                    }
                }
            }
        });
    }


    /**
     * Maps an Order onto the agent's request. The product name falls back to the extra params when
     * the goods name is empty, and requestId and extReserved both carry the order id.
     */
    private PayReq createPayReq(Order order) {
        LogUtils.i("HuaweiPurchaseManager--createPayReq");
        PayReq payReq = new PayReq();

        // The amount is held in hundredths: 1999 becomes 19.99 and is formatted as "19.99", always
        // with two decimals.
        String amount = String.format("%.2f", ((float) order.getRealCurrencyAmount() / 100.0));
        String goodsName = order.getGoodsName();
        if (TextUtils.isEmpty(goodsName)) {
            goodsName = order.getExtraParams();
        }
        payReq.productName = goodsName;
        payReq.productDesc =order.getIapId();
        payReq.merchantId = mCpId;
        payReq.applicationID = mAppId;
        payReq.amount = amount;
        payReq.requestId = order.getOrderId();
        payReq.country = "CN";
        payReq.currency = order.getRealCurrencyType();
        payReq.sdkChannel = 3;
        payReq.urlVer = "2";
        payReq.merchantName="Example Company";
        payReq.serviceCatalog="X6";
        payReq.extReserved=order.getOrderId();


        // The callback path ends with PlatformConfig's own app id and platform id, not with the
        // value read from the huawei_app_id key.
        payReq.url=  "https://api.example/v1/commonServer/huaWeiSingle/verifyOrder/"
                + PlatformConfig.getInstance().getAppId()+"/"+PlatformConfig.getInstance().getPlatformId();

        return payReq;
    }


}
