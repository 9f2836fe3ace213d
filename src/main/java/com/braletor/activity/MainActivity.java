/*
 * Hosts the Unity player and connects the native SDK wrappers (user center, billing, push, map,
 * ads, sensors, share, capture) to the game. Each SDK callback ends in sendMessageToUnity, which
 * calls a named method on the Unity object JKSdk, usually with a JSON string. onCreate gets the
 * singleton wrappers, registers this activity on EventBus for ids 1100 to 1104 and -5000, starts
 * the purchase SDK, and sets the login and push listeners. Lifecycle callbacks forward to the
 * wrappers and then fire negative ids on EventBus. Public methods such as fetchAd or
 * setPayListener are entry points that run SDK work on the UI thread.
 */
package com.braletor.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;

import com.braletor.contract.CaptureScreenListener;
import com.braletor.engine_common.SdkImpl.AdImpl;
import com.braletor.engine_common.SdkImpl.GdtImpl;
import com.braletor.engine_common.SdkImpl.MapImpl;
import com.braletor.engine_common.SdkImpl.O7SdkImpl;
import com.braletor.engine_common.SdkImpl.PushImpl;
import com.braletor.engine_common.SdkImpl.UserCenterImpl;
import com.braletor.engine_common.event.ActivityResult;
import com.braletor.engine_common.event.EventBus;
import com.braletor.engine_common.event.EventListener;
import com.braletor.engine_common.listener.IAdListener;
import com.braletor.engine_common.listener.ICreateOrderListener;
import com.braletor.engine_common.listener.IGameFriendsListener;
import com.braletor.engine_common.listener.ILoaderLister;
import com.braletor.engine_common.listener.ILoginListener;
import com.braletor.engine_common.listener.IMapEventListener;
import com.braletor.engine_common.listener.IObtainSignListener;
import com.braletor.engine_common.listener.IPayListener;
import com.braletor.engine_common.listener.IPhotoAlbumListener;
import com.braletor.engine_common.listener.IPushListener;
import com.braletor.engine_common.listener.ISensorListener;
import com.braletor.engine_common.listener.IShareListener;
import com.braletor.engine_common.listener.IThirdLoginListener;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.lib_billing.common.BillStartUp;
import com.braletor.lib_billing.common.LoginListener;
import com.braletor.lib_billing.common.PayListener;
import com.braletor.unityCall.UnityCallImpl;
import com.braletor.utils.CheckPermissionUtils;
import com.braletor.utils.NetworkUtils;
import com.braletor.utils.SpUtils;
import com.braletor.utils.ToastUtils;
import com.braletor.utils.TrackSdkConfig;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity implements EventListener {

    /**
     * Request codes given to requestPermissions. onRequestPermissionsResult acts on 1000 by
     * retrying showLogin; 1001 only updates the denied list.
     */
    private static final int PERMISSON_REQUESTCODE_LOGIN = 1000;
    private static final int PERMISSON_REQUESTCODE_PAY = 1001;

    /**
     * Keys of the JSON object that handleAdListener builds for the Unity adStatus method.
     */
    public static final String AD_STATUS = "ad_status";
    public static final String AD_TYPE = "ad_type";
    public static final String IS_COMPLETE = "is_complete";

    /**
     * Payload posted with event 1015 in place of a file path when the capture fails.
     */
    public static final String getCaptureScreenFailMsg = "GET CAPTURE FAIL";


    /**
     * Base screenshot directory, evaluated once per instance. onEvent appends the app_id config
     * value and then CAPTURE_SCREEN_NAME.
     */
    private final String CAPTURE_SCREEN_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/unity3d";
    private final String CAPTURE_SCREEN_NAME = "/dessertchain.jpg";


    private AdImpl mAdImpl;
    private PushImpl mPushImpl;

    /**
     * Assigned in the instance initializer near the end of the class, so it is set before onCreate
     * and initAd can hand it to mAdImpl.
     */
    private IAdListener iAdListener;

    private O7SdkImpl mO7SdkImpl;
    private GdtImpl mGdtImpl;

    /**
     * Assigned in onCreate. The lifecycle methods test unityCall instead; both are set in
     * onCreate, userCenter first.
     */
    UserCenterImpl userCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user center is created before the login setup further down, because setLoginListener
        // registers its callbacks on userCenter.
        userCenter = UserCenterImpl.getInstance();
        userCenter.onCreate(this);
        userCenter.shareInit(this);


        // Set here and used by initPush, onEvent and onRequestPermissionsResult. The lifecycle
        // null checks use this field.
        unityCall = UnityCallImpl.getInstance(this);


        mMapImpl = MapImpl.getInstance(); //初始化地图组件

        mPushImpl = PushImpl.getInstance();

        mAdImpl = AdImpl.getInstance();


        mO7SdkImpl = O7SdkImpl.getInstance();
        mO7SdkImpl.onCreate(this, savedInstanceState);

        mGdtImpl=GdtImpl.getInstance();


        // Registers before the events below are fired, so onEvent is already attached for the ids
        // it handles.
        initEvent();


        //购买sdk初始化
        try {
            // Failures are caught and printed so that onCreate continues even if billing start-up
            // throws.
            BillStartUp.initPurchase(MainActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hands the saved state Bundle to EventBus listeners of -5.
        EventBus.getInstance().fireEvent(-5, savedInstanceState);

        //在这里集中设置只调用一次的监听器
        if (hasSetLoginListener == false) {
            setLoginListener();
            hasSetLoginListener = true;
        }

        // Push is started through unityCall before the listener is attached. The listener forwards
        // token, failure and message callbacks to Unity.
        unityCall.initPush();//初始化推送SDK
        setPushListener();//设置推送监听器

        //屏幕宽，高(像素)
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Screen size in pixels, read once at creation.
        width = dm.widthPixels;
        height = dm.heightPixels;

        EventBus.getInstance().postEvent(1011);
    }


    /**
     * Sends album results to the Unity methods photoAlbumSuccess or photoAlbumError, passing the
     * SDK message unchanged.
     */
    public void setPhotoAlbumListener() {
        LogUtils.d("MainActivity--setPhotoAlbumListener");
        userCenter.setPhotoAlbumListener(new IPhotoAlbumListener() {
            @Override
            public void onSuccess(String msg) {
                sendMessageToUnity("photoAlbumSuccess", msg);
            }

            @Override
            public void onFail(String msg) {
                sendMessageToUnity("photoAlbumError", msg);
            }
        });
    }


    public void initMap() {
        // Only null skips initialisation. An empty map_key string is still passed to init.
        String mapKey = TrackSdkConfig.getInstance().get("map_key");
        if (mapKey == null) {
            LogUtils.d("MainActivity--initMap map key is null");
        } else {
            // Each location update from the map SDK goes to Unity as locationMsg.
            mMapImpl.init(this, mapKey, new IMapEventListener() {
                @Override
                public void onLocation(String msg) {
                    sendMessageToUnity("locationMsg", msg);
                }
            });
        }

    }


    /**
     * Maps the three push callbacks to pushToken, pushErrorMsg and pushMsg. Each one logs first.
     */
    public void setPushListener() {
        LogUtils.d("MainActivity--setPushListener");
        mPushImpl.setPushListener(new IPushListener() {
            @Override
            public void onRegisterSuccess(String msg) {
                LogUtils.d("MainActivity--onRegisterSuccess");
                sendMessageToUnity("pushToken", msg);
            }

            @Override
            public void onRegisterFail(String msg) {
                LogUtils.d("MainActivity--onRegisterFail");
                sendMessageToUnity("pushErrorMsg", msg);
            }

            @Override
            public void onMessage(String msg) {
                LogUtils.d("MainActivity--onMessage");
                sendMessageToUnity("pushMsg", msg);
            }

        });
    }


    /**
     * Gravity and gyroscope readings go to Unity as gravityMsg and gyroscopeMsg.
     */
    public void setSensorListener() {
        LogUtils.d("MainActivity--setSensorListener");
        userCenter.setSensorListener(new ISensorListener() {
            @Override
            public void onGravity(String msg) {
                LogUtils.d("MainActivity--onGravity");
                sendMessageToUnity("gravityMsg", msg);
            }

            @Override
            public void onGyroscope(String msg) {
                LogUtils.d("MainActivity--onGyroscope");
                sendMessageToUnity("gyroscopeMsg", msg);
            }
        });
    }

    /**
     * Chooses one of two login wirings from BillStartUp.isJinke and the single and channel_type
     * config values.
     */
    public void setLoginListener() {
        if (hasSetLoginListener) {
            LogUtils.d("MainActivity--already set loginListener");
        } else {
            LogUtils.d("MainActivity--setLoginListener");

            String loginType = TrackSdkConfig.getInstance().get("single");
            String loginServerType = TrackSdkConfig.getInstance().get("channel_type");
            // Example: isJinke false, single absent (null) and channel_type "2" make all three
            // tests pass, so the third-party path is taken. single equal to "1" selects
            // centralised login instead.
            if(!BillStartUp.isJinke&&!"1".equals(loginType)&&!"1".equals(loginServerType)){//渠道只管理支付的情况使用第三方登录
                // The third-party path registers two listeners: the user-center third-party login
                // listener and the BillStartUp login listener.
                setThirdLoginListener();
                billStartUpLoginListener();
            }else{//其余情况使用中心化登录
                centralizationLoginListener();
            }


        }
    }

    /**
     * Reports loader results to Unity as loaderSuccess or loaderFail with fixed text.
     */
    public void setLoaderListener() {
        LogUtils.d("MainActivity--setLoaderListener");
        userCenter.setLoaderListener(new ILoaderLister() {
            @Override
            public void onSuccess() {
                LogUtils.d("MainActivity--loaderSuccess");

                // Copies the stored distributor_id and channel_id ints into TrackSdkConfig before
                // Unity is told of success, so the config already holds them when the game reacts.
                TrackSdkConfig.getInstance().setDistributorId(SpUtils.getInt(MainActivity.this, "distributor_id"));
                TrackSdkConfig.getInstance().setChannelId(SpUtils.getInt(MainActivity.this, "channel_id"));

                sendMessageToUnity("loaderSuccess", "loader success");

            }

            @Override
            public void onFail() {
                LogUtils.d("MainActivity--loaderFail");
                sendMessageToUnity("loaderFail", "loader fail");

            }
        });
    }


    /**
     * Installs both pay listeners only when lib_billing_reflex_class_name is configured. With an
     * empty or absent value this method registers nothing.
     */
    public void setPayListener() {
        LogUtils.d("MainActivity--setPayListener");


        String libBilling = TrackSdkConfig.getInstance().get("lib_billing_reflex_class_name");
        if (!TextUtils.isEmpty(libBilling)) {
            userCenter.setPayListener(mIPayListener);
            BillStartUp.setPayListener(mPayListener);
        }

    }


    /**
     * payInfo must hold "roleInfo" and "orderInfo", each a JSON object or a JSON string, e.g.
     * {"roleInfo":{"server_id":3,"role_level":10},"orderInfo":{"iap_id":"x","real_currency_amount":6}}.
     * A missing key gives "", and new JSONObject("") throws. Then no purchase starts and Unity
     * gets payFail with code -1.
     */
    private void handleJinkePay(String payInfo) {
        LogUtils.d("WebViewPresenter--handleJinkePay");
        String roleInfo = "";
        String orderInfo = "";
        try {
            JSONObject jsonObject = new JSONObject(payInfo);
            roleInfo = jsonObject.optString("roleInfo");
            orderInfo = jsonObject.optString("orderInfo");


            JSONObject roleInfoJson = new JSONObject(roleInfo);
            JSONObject orderInfoJson = new JSONObject(orderInfo);

            // opt getters fill in "" or 0 for absent fields, so a role or order missing some keys
            // still reaches launchPurchase with those defaults.
            String cp_id = orderInfoJson.optString("iap_id"); //商品id
            String cp_order_id = orderInfoJson.optString("cp_order_id");//cp订单id
            String extra_params = orderInfoJson.optString("extra_params");
            int real_currency_amount = orderInfoJson.optInt("real_currency_amount");//真实货币金额
            String real_currency_type = orderInfoJson.optString("real_currency_type");//货币类型
            //角色信息
            int server_id = roleInfoJson.optInt("server_id");//服务器id
            String role_id = roleInfoJson.optString("role_id");
            String role_name = roleInfoJson.optString("role_name");
            int role_create_time = roleInfoJson.optInt("role_create_time");//角色创建时间
            int role_level = roleInfoJson.optInt("role_level");//角色等级
            int vip_level = roleInfoJson.optInt("vip_level");//VIP等级

            String goods_name = orderInfoJson.optString("goods_name");
            // Results of this purchase come back through the user center's pay listener. selectPay
            // sets mIPayListener before calling here.
            userCenter.launchPurchase(
                    cp_id,
                    cp_order_id,
                    extra_params,
                    real_currency_amount,
                    real_currency_type,
                    server_id,
                    role_id,
                    role_name,
                    role_create_time,
                    role_level,
                    vip_level,goods_name);


        } catch (Exception e) {
            LogUtils.i("WebViewPresenter--handleJinkePay exception : " + e.getCause());
            e.printStackTrace();
            handlePayError(-1, "payInfo error: " + e.getMessage());
        }

    }

    /**
     * Maps share outcomes to shareSuccess, shareCancel and shareError, each sent with a payload
     * equal to its own name.
     */
    public void setForeignShareListener() {
        LogUtils.d("MainActivity--setForeignShareListener");
        userCenter.setOnShareListener(new IShareListener() {
            @Override
            public void onSuccess() {
                LogUtils.d("MainActivity--foreignShareSuccess");
                sendMessageToUnity("shareSuccess", "shareSuccess");
            }

            @Override
            public void onCancel() {
                LogUtils.d("MainActivity--foreignShareCancel");
                sendMessageToUnity("shareCancel", "shareCancel");
            }

            @Override
            public void onError() {
                LogUtils.d("MainActivity--foreignShareError");
                sendMessageToUnity("shareError", "shareError");
            }
        });
    }

    /**
     * Success and failure both go to getFriendsList. A failure sends an empty string, so Unity can
     * tell the cases apart only by the payload.
     */
    public void getFriendList() {
        LogUtils.d("MainActivity--getFriendList");
        userCenter.getFriendList(new IGameFriendsListener() {
            @Override
            public void onCompleted(String result) {
                LogUtils.d("MainActivity--getFriendList--onCompleted");
                sendMessageToUnity("getFriendsList", result);
            }

            @Override
            public void onError(String error) {
                LogUtils.d("MainActivity--getFriendList--onError");
                sendMessageToUnity("getFriendsList", "");
            }
        });
    }


    /**
     * Receives user-center pay results. Success, cancel and processing pass the message through
     * unchanged; failures are rebuilt as a code/message JSON for payFail.
     */
    IPayListener mIPayListener = new IPayListener() {
        @Override
        public void onSuccess(int errno, String message) {
            LogUtils.d("MainActivity--IPayListener--onSuccess");
            sendMessageToUnity("paySuccess", message);
        }

        @Override
        public void onFail(int errno, String message) {
            LogUtils.d("MainActivity--IPayListener--onFail");

            JSONObject json = new JSONObject();
            try {
                // Trace: errno -1 while offline gives code 9999. Errno -1 while online puts no
                // keys, so Unity receives {}. 1203 gives the fixed not-logged-in text, and any
                // other errno keeps its own code and message.
                if (errno == -1) {
                    if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
                        json.put("code", 9999);
                        json.put("message", "网络开小差了");
                    }
                } else if (errno == 1203) {
                    json.put("code", errno);
                    json.put("message", "用户未登录");
                } else {
                    json.put("code", errno);
                    json.put("message", message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendMessageToUnity("payFail", json.toString());
        }

        @Override
        public void onCancel(int errno, String message) {
            LogUtils.d("MainActivity--IPayListener--onCancel");
            sendMessageToUnity("payCancel", message);
        }

        @Override
        public void onProcessing(int errno, String message) {
            LogUtils.d("MainActivity--IPayListener--onProcessing");
            sendMessageToUnity("paying", message);
        }
    };

    /**
     * Receives BillStartUp pay callbacks. paying, payFail and payCancel also show a toast before
     * notifying Unity. selectPay instead hands the payload to the user-center purchase path.
     */
    PayListener mPayListener = new PayListener() {
        @Override
        public void paySuccess(String msg) {
            LogUtils.d("MainActivity--paySuccess:msg:");
            sendMessageToUnity("paySuccess", msg);
        }

        @Override
        public void paying(String msg) {
            LogUtils.d("MainActivity--paying:msg:");
            ToastUtils.show(MainActivity.this, "支付进行中");
            sendMessageToUnity("paying", msg);
        }

        @Override
        public void payFail(String msg) {
            LogUtils.d("MainActivity--payFail:msg:");
            ToastUtils.show(MainActivity.this, "支付失败");
            sendMessageToUnity("payFail", msg);
        }

        @Override
        public void payCancel(String msg) {
            LogUtils.d("MainActivity--payCancel:msg:");
            ToastUtils.show(MainActivity.this, "支付取消");
            sendMessageToUnity("payCancel", msg);
        }

        @Override
        public void selectPay(String msg) {
            LogUtils.d("MainActivity--selectPay");
            // Runs on the UI thread. mIPayListener is set first so that the purchase started by
            // handleJinkePay reports back through it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    userCenter.setPayListener(mIPayListener);
                    handleJinkePay(msg);
                }
            });
        }

    };

    /**
     * Links BillStartUp login results to Unity and the user center. On success Unity is told
     * first, then the account is registered with the user center, then mGdtImpl.register runs.
     */
    private void billStartUpLoginListener() {
        LogUtils.d("MainActivity--billStartUpLoginListener");
        BillStartUp.setLoginListener(new LoginListener() {

            @Override
            public void loginSuccess(String mode, String accountName, int accountType, String openId, String accessToken,
                                     String data) {
                // userId is sent to Unity as empty on this path. The SDK's data string goes only
                // to addThirdUser.
                handleLoginSuccess(mode, accountName, accountType, openId, accessToken, "");
                userCenter.addThirdUser(accountType, accountName, "", accessToken, openId, "", "",data);
                mGdtImpl.register();
            }

            @Override
            public void loginFail(String msg, int errno) {
                LogUtils.d("MainActivity--loginOnError:" + msg);
                handleLoginError(errno, msg);
            }

            @Override
            public void logoutSuccess() {
                // Unity is told of the logout before the user center logs out.
                handleLogoutSuccess();
                userCenter.logout();
            }

            @Override
            public void logoutFail(String msg, int errno) {
                // A logout failure is reported through handleLoginError, so Unity receives it as
                // loginError.
                LogUtils.d("MainActivity--loginOnError:" + msg);
                handleLoginError(errno, msg);
            }

        });
    }

    /**
     * 中心化服务管理登录
     */
    public void centralizationLoginListener() {
        // Forwards user-center login, logout and error callbacks to Unity with no other SDK calls.
        LogUtils.d("MainActivity--centralizationLoginListener");
        userCenter.setLoginListener(new ILoginListener() {
            @Override
            public void onLoginSuccess(String mode, String accountName, int accountType, String openId,
                                       String accessToken, String userId) {
                handleLoginSuccess(mode, accountName, accountType, openId, accessToken, userId);
            }

            @Override
            public void onLogoutSuccess() {
                handleLogoutSuccess();
            }

            @Override
            public void onError(int errno, String msg) {
                handleLoginError(errno, msg);
            }

        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d("MainActivity--onStart");

        // Only the user center is forwarded here. Afterwards -3 goes out on EventBus.
        if (unityCall != null) {
            userCenter.onStart();
        }

        EventBus.getInstance().fireEvent(-3);
    }

    /**
     * Guard for setLoginListener, set true by onCreate after the first call.
     */
    private boolean hasSetLoginListener = false;
    private int width;
    private int height;
    private UnityCallImpl unityCall;
    private MapImpl mMapImpl;

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("MainActivity--onResume");
        // Wrappers are resumed after super.onResume and before -1 is fired on EventBus.
        if (unityCall != null) {
            userCenter.onResume(this);

        }
        if (mO7SdkImpl != null) {
            mO7SdkImpl.onResume(this);
        }
        // startApp runs on every resume, not only the first.
        if (mGdtImpl != null) {
            mGdtImpl.startApp(this);
        }

        EventBus.getInstance().fireEvent(-1);
    }

    @Override
    protected void onPause() {
        LogUtils.d("MainActivity--onPause");
        super.onPause();
        // The user center and O7 wrapper pause before two EventBus ids fire, -2 and then -7.
        if (unityCall != null) {
            userCenter.onPause(this);
        }
        if (mO7SdkImpl != null) {
            mO7SdkImpl.onPause(this);
        }


        EventBus.getInstance().fireEvent(-2);

        EventBus.getInstance().fireEvent(-7);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d("MainActivity--onStop");
        // After the user center stops, -4 is fired.
        if (unityCall != null) {
            userCenter.onStop();
        }

        EventBus.getInstance().fireEvent(-4);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d("MainActivity--onDestroy");
        // The user center's onDestroy runs before its receiver is unregistered.
        if (unityCall != null) {
            userCenter.onDestroy();
            userCenter.unregisterBroadrecevicer();
        }
        if (mMapImpl != null) {
            mMapImpl.destroy();
        }

        if (mO7SdkImpl != null) {
            mO7SdkImpl.onDestroy();
        }


        // Fired while this activity is still registered and before the ad wrapper is recycled.
        EventBus.getInstance().fireEvent(-6);
        // A destroyed activity handles no more events; a new one registers in initEvent.
        EventBus.getInstance().removeListener(this);


        if (mAdImpl != null) {
            mAdImpl.recycle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here (returns true) for every exit_window value. Every other
        // key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.d("MainActivity--onBackPressed");
            // Fired on every back press, before the exit_window check.
            EventBus.getInstance().fireEvent(-10);//按back键通知页面

            String exitWindow = TrackSdkConfig.getInstance().get("exit_window");
            // An absent or empty exit_window only logs here and then falls through to the
            // has-exit-window branch below. Only "0" notifies Unity.
            if (TextUtils.isEmpty(exitWindow)) {
                LogUtils.i("TrackSdkConfig.properties exit_window is null");
            }
            if ("0".equals(exitWindow)) {
                LogUtils.i("Channel does not exit the window");
                sendMessageToUnity("isExitWindow", "isExitWindow");
            } else {
                LogUtils.i("Channel has exit window");
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("MainActivity--onActivityResult");
        // The result is offered to the user center, the O7 wrapper and the billing SDK in turn.
        // super is called only when handleGooglePayResult returns true.
        if (unityCall != null) {
            userCenter.onActivityResult(requestCode, resultCode, data);
        }
        if (mO7SdkImpl != null) {
            mO7SdkImpl.onActivityResult(this, requestCode, resultCode, data);
        }

        if (BillStartUp.handleGooglePayResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // Wrapped in ActivityResult so EventBus listeners of -9 get all three values in one
        // object.
        ActivityResult activityResult = new ActivityResult(requestCode, resultCode, data);
        EventBus.getInstance().fireEvent(-9, activityResult);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtils.d("MainActivity--onSaveInstanceState");
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("MainActivity--onNewIntent");

        // Listeners of -13 get the new intent as the argument. getIntent still returns the
        // previous one until setIntent runs on the next line.
        EventBus.getInstance().fireEvent(-13, intent);
        setIntent(intent);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.d("MainActivity--onRestart");
        // Fired on restart, before the calls below.
        EventBus.getInstance().fireEvent(-12);


        super.onResume();
        super.onWindowFocusChanged(true);
    }

    @Override
    public void onBackPressed() {
        // The O7 wrapper is told after the default back handling runs.
        super.onBackPressed();
        if (mO7SdkImpl != null) {
            mO7SdkImpl.onBackPressed();
        }


    }

    /**
     * These ids must match the cases in onEvent. A new case there does nothing without a matching
     * addListener here.
     */
    private void initEvent() {
        EventBus.getInstance().addListener(1100, this);
        EventBus.getInstance().addListener(1101, this);
        EventBus.getInstance().addListener(1102, this);
        EventBus.getInstance().addListener(1103, this);
        EventBus.getInstance().addListener(1104, this);
        EventBus.getInstance().addListener(-5000, this);

    }

    //设置第三方登录回调
    public void setThirdLoginListener() {
        LogUtils.d("MainActivity--setThirdLoginListener");
        userCenter.setThirdLoginListener(new IThirdLoginListener() {
            @Override
            public void onSuccess(int errno, String msg) {
                LogUtils.d("Acme账号作为第三方登录，登录成功返回数据给游戏");
                // The raw success message goes to EventBus as 1105 before it is parsed for Unity.
                EventBus.getInstance().fireEvent(1105, msg);

                try {
                    JSONObject jsonMsg = new JSONObject(msg);
                    // Account type is fixed at 11 and mode, name and userId are empty. getString
                    // throws if open_id or access_token is missing; the exception is only printed,
                    // so Unity then gets no loginSuccess.
                    handleLoginSuccess("", "", 11, jsonMsg.getString("open_id"),
                            jsonMsg.getString("access_token"), "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(int errno, String msg) {
                // Failure is fired as 1108 and also reported to Unity as loginError.
                EventBus.getInstance().fireEvent(1108, msg);
                handleLoginError(errno, msg);
            }
        });
    }


    //设置订单创建回调
    public void setCreateOrderListener() {
        LogUtils.d("MainActivity--setCreateOrderListener");
        userCenter.setCreateOrderListener(new ICreateOrderListener() {
            @Override
            public void onSuccess(int errno, String msg) {
                LogUtils.d("MainActivity--createOrder success");
                EventBus.getInstance().fireEvent(1106, msg);

            }

            @Override
            public void onFail(int errno, String msg) {
                LogUtils.d("MainActivity--createOrder fail,code:" + errno + ",msg:" + msg);
                EventBus.getInstance().fireEvent(1109, msg);
                JSONObject json = new JSONObject();
                try {
                    if (errno == -1) {
                        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
                            json.put("code", 9999);
                            json.put("message", "网络开小差了");
                        }
                    } else if (errno == 1203) {//未登录错误码
                        json.put("code", errno);
                        json.put("message", "用户未登录");
                    } else {
                        json.put("code", errno);
                        json.put("message", msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendMessageToUnity("payFail", json.toString());
            }
        });
    }


    //设置订单签名回调
    public void setObtainSignListener() {
        LogUtils.d("MainActivity--setObtainSignListener");
        userCenter.setObtainSignListener(new IObtainSignListener() {
            @Override
            public void onSuccess(int errno, String msg) {
                EventBus.getInstance().fireEvent(1107, msg);

            }

            @Override
            public void onFail(int errno, String msg) {
                LogUtils.d("MainActivity--obtain sign fail msg:" + msg);  //获取签名失败回调，游戏处理
                EventBus.getInstance().fireEvent(1110, msg);
                // The raw failure message goes to payFail, not the code/message JSON that the
                // other payFail paths build.
                sendMessageToUnity("payFail", msg);

            }
        });
    }


    @Override
    public void onEvent(int type, Object data) {
        Log.d("LogUtils", "MainActivity************onEvent");
        Map<String, String> values = null;


        // Data that is not a Map leaves values null, so cases 1100 to 1104 then do nothing. -5000
        // does not read values.
        if (data instanceof Map) {
            values = (Map<String, String>) data;
        }

        switch (type) {
            case 1100://THIRD_LOGIN
                Log.d("LogUtils", "MainActivity************onEvent--THIRD_LOGIN");
                if (values != null) {
                    unityCall.loginThirdAccount(values.get("third_login_message"));
                }
                break;
            case 1101://THIRD_PAY_SIGN
                Log.d("LogUtils", "MainActivity************onEvent--THIRD_PAY_SIGN");
                if (values != null) {

                    // The sign listener is attached before obtainSign so that its result is
                    // caught.
                    setObtainSignListener();
                    unityCall.obtainSign(values.get("sign_str"), values.get("sign_type"));
                }
                break;
            case 1102://THIRD_PAY_VERIFY_ORDER
                Log.d("LogUtils", "MainActivity************onEvent--THIRD_PAY_VERIFY_ORDER");
                if (values != null) {
                    unityCall.commonPayVerify(values.get("orderInfo"));
                }
                break;
            case 1103://THIRD_PAY_RE_VERIFY_ORDER
                Log.d("LogUtils", "MainActivity************onEvent--THIRD_PAY_RE_VERIFY_ORDER");
                if (values != null) {
                    unityCall.renewPostCommonPayVerify(values.get("extra_str"));
                }
                break;
            case 1104://THIRD_QUERY_ORDER
                Log.d("LogUtils", "MainActivity************onEvent--THIRD_QUERY_ORDER");
                if (values != null) {
                    // mIPayListener is set before queryOrder so the query result reaches Unity
                    // through it.
                    userCenter.setPayListener(mIPayListener);
                    unityCall.queryOrder(values.get("jk_order_id"));
                }
                break;
            case -5000:// CAPTURE_SCREEN_ID
                LogUtils.d("MainActivity--CAPTURE_SCREEN_ID");
                // Example: app_id "abc" gives <external storage>/unity3d/abc, and the image path
                // is that plus /dessertchain.jpg.
                String capturePath = CAPTURE_SCREEN_PATH + File.separator + TrackSdkConfig.getInstance().get("app_id");
                File captureDir = new File(capturePath);
                // The directory and an empty file are created only when the directory is missing.
                // An existing directory is left as it is.
                if (!captureDir.exists()) {
                    try {
                        captureDir.mkdirs();// 目录不存在的情况下，创建目录
                        File fi = new File(capturePath + CAPTURE_SCREEN_NAME);
                        fi.createNewFile();
                    } catch (IOException e) {
                        LogUtils.d("MainActivity************create capture file error");
                        e.printStackTrace();
                    }
                }
                // Asks Unity to write the capture to this path. The listener set next posts 1015
                // with the same path on success, or with getCaptureScreenFailMsg on failure.
                getCaptureScreen(capturePath + CAPTURE_SCREEN_NAME);
                unityCall.setCaptureScreenListener(new CaptureScreenListener() {
                    @Override
                    public void onGetCaptureScreenSucceed(String msg) {
                        LogUtils.d("MainActivity************get capture succeed");
                        EventBus.getInstance().postEvent(1015, capturePath + CAPTURE_SCREEN_NAME);
                    }

                    @Override
                    public void onGetCaptureScreenFail(String msg) {
                        LogUtils.d("MainActivity************get capture fail");
                        EventBus.getInstance().postEvent(1015, getCaptureScreenFailMsg);
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Only passes the path to the Unity getCapture method. The outcome comes back through the
     * capture listener.
     */
    public void getCaptureScreen(String capturePath) {
        LogUtils.d("MainActivity--getCaptureScreen：" + capturePath);

        sendMessageToUnity("getCapture", capturePath);
    }


    /**
     * 生命周期 login登录回调
     */
    private void handleLoginSuccess(String mode, String accountName, int accountType, String openId,
                                    String accessToken, String userId) {
        // Builds the loginSuccess payload with code 0. Example: openId "o1", token "t1" and userId
        // "" give {"code":0,"message":"login
        // success",...,"open_id":"o1","access_token":"t1","user_id":""}.
        LogUtils.d("MainActivity--handleLoginSuccess");
        JSONObject json = new JSONObject();
        try {
            json.put("code", 0);
            json.put("message", "login success");
            json.put("mode", mode);
            json.put("account_name", accountName);
            json.put("account_type", accountType);
            json.put("open_id", openId);
            json.put("access_token", accessToken);
            json.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessageToUnity("loginSuccess", json.toString());
    }

    /**
     * 生命周期 logout成功回调
     */
    private void handleLogoutSuccess() {
        LogUtils.d("MainActivity--logoutSuccess");
        sendMessageToUnity("logoutSuccess", "logoutSuccess");
    }

    /**
     * 生命周期 login失败回调
     */
    private void handleLoginError(int errno, String msg) {
        // Payload shape: {"code":errno,"message":msg}. For example, the permission path sends code
        // 9998.
        LogUtils.d("MainActivity--handleLoginError");
        JSONObject json = new JSONObject();
        try {

            json.put("code", errno);
            json.put("message", msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendMessageToUnity("loginError", json.toString());
    }

    /**
     * 生命周期 pay失败回调
     */
    private void handlePayError(int errno, String msg) {
        // Same code/message shape as handleLoginError, sent to payFail. handleJinkePay uses code
        // -1 and the permission path uses 9998.
        LogUtils.d("MainActivity--handlePayError");
        JSONObject json = new JSONObject();
        try {

            json.put("code", errno);
            json.put("message", msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String errorMsg = json.toString();
        LogUtils.d("MainActivity---errorMsg:" + errorMsg);
        sendMessageToUnity("payFail", errorMsg);
    }


    //登录-授权信息出错，错误回调。
    public void showLoginErrorWithoutPermission(String msg) {
        // Reports the error with code 9998 first, then requests the denied permissions under the
        // login code. A full grant later retries showLogin.
        LogUtils.i("MainActivity--showLoginErrorWithoutPermission: " + msg);
        handleLoginError(9998, msg);

        requestPermission(PERMISSON_REQUESTCODE_LOGIN);
    }

    public void showPayErrorWithoutPermission(String msg) {
        // Same as the login variant, but code 1001 brings no retry once permissions are granted.
        LogUtils.i("MainActivity--payFail:showPayErrorWithoutPermission: " + msg);
        handlePayError(9998, msg);

        requestPermission(PERMISSON_REQUESTCODE_PAY);
    }

    /**
     * Requests only the permissions left in denyPermissions. Below API 23 nothing is requested,
     * and an empty list skips the request. Exceptions are logged only.
     */
    public void requestPermission(int requsetcode) {
        try {
            //申请尚未授予的权限
            if (!CheckPermissionUtils.denyPermissions.isEmpty()) {
                String[] permissions = CheckPermissionUtils.denyPermissions
                        .toArray(new String[CheckPermissionUtils.denyPermissions.size()]);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, requsetcode);
                }
            }

        } catch (Exception e) {
            LogUtils.d("申请权限出错：" + e.getMessage());
        }

    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        LogUtils.d("MainActivity---onRequestPermissionsResult：" + requestCode);

        // The user center and GDT wrapper see the raw result before denyPermissions is updated
        // below.
        if (userCenter != null) {
            userCenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (mGdtImpl != null) {
            mGdtImpl.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        // Granted entries leave denyPermissions, and the length check guards a permissions array
        // shorter than grantResults.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if(permissions.length>i){
                    CheckPermissionUtils.denyPermissions.remove(permissions[i]);
                }

            }
        }

        // Only the login request code re-runs showLogin, and only once no denied permission
        // remains. The pay code just updates the list.
        if (requestCode == PERMISSON_REQUESTCODE_LOGIN) {
            if (CheckPermissionUtils.denyPermissions.isEmpty()) {
                unityCall.showLogin();
            }
        }

    }


    /**
     * Initialises ads and attaches iAdListener on the UI thread, in that order.
     */
    public void initAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdImpl.initAd(MainActivity.this);
                mAdImpl.setAdListener(iAdListener);
            }
        });

    }

    {
        // Instance initializer that runs at construction. Every ad callback goes through
        // handleAdListener. adClosed passes its own isComplete and showComplete passes true; the
        // others pass false.
        iAdListener = new IAdListener() {
            @Override
            public void loadSuccess(String adType) {
                handleAdListener("adFetchSuccess", adType, false);
            }

            @Override
            public void loadFail(String adType) {
                handleAdListener("adFetchFail", adType, false);
            }

            @Override
            public void showSuccess(String adType) {
                handleAdListener("adShowSuccess", adType, false);
            }

            @Override
            public void showFail(String adType) {
                handleAdListener("adShowFail", adType, false);
            }

            @Override
            public void adClosed(String adType, boolean isComplete) {
                handleAdListener("adClose", adType, isComplete);
            }

            @Override
            public void adClicked(String adType) {
                handleAdListener("adClick", adType, false);
            }

            @Override
            public void showComplete(String adType) {
                // This status string reaches Unity exactly as written. The true flag is dropped
                // because only adClose adds is_complete.
                handleAdListener("adShowCmplete", adType, true);
            }
        };
    }

    /**
     * Example: adClosed("reward", true) gives
     * {"ad_status":"adClose","ad_type":"reward","is_complete":true}. Every other status omits
     * is_complete.
     */
    private void handleAdListener(String adStatus, String adType, boolean isComplete) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AD_STATUS, adStatus);
            jsonObject.put(AD_TYPE, adType);
            if ("adClose".equals(adStatus)) {
                jsonObject.put(IS_COMPLETE, isComplete);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessageToUnity("adStatus", jsonObject.toString());
    }

    /**
     * Runs on the UI thread. mAdImpl is assigned in onCreate, and this call has no null check.
     */
    public void fetchAd(String adType) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdImpl.fetchAd(adType);
            }
        });

    }

    /**
     * Banner fetch on the UI thread, skipped if mAdImpl is null.
     */
    public void fetchBannerAd() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdImpl != null) {
                    mAdImpl.fetchBannerAd();
                }

            }
        });
    }

    /**
     * Toggles banner visibility on the UI thread through the ad wrapper.
     */
    public void isShowBannerAd(boolean isShow) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdImpl != null) {
                    mAdImpl.isShowBannerAd(isShow);
                }


            }
        });

    }

    @Deprecated
    public void showBannerAd(int location, int topMargin, int leftMargin, int rightMargin, int bottomMargin) {


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdImpl != null) {
                }

            }
        });


    }

    /**
     * Places the banner by a position value passed through unchanged to the ad wrapper.
     */
    public void showBannerAd(int position) {


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdImpl != null) {
                    mAdImpl.showBannerAd(MainActivity.this, position);
                }

            }
        });


    }

    //以像素为单位
    public void showBannerAd(int x, int y) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdImpl != null) {
                    mAdImpl.showBannerAd(MainActivity.this, x, y);
                }

            }
        });


    }

    /**
     * Interstitial fetch and show, and the reward pair below, follow the same UI-thread and
     * null-check pattern.
     */
    public void fetchInterAd() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdImpl != null) {
                    mAdImpl.fetchInterAd();
                }

            }
        });


    }

    public void showInterAd() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdImpl != null) {
                    mAdImpl.showInterAd();
                }

            }
        });


    }

    public void fetchRewardAd() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdImpl != null) {
                    mAdImpl.fetchRewardAd();
                }

            }
        });


    }

    public void showRewardAd() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdImpl != null) {
                    mAdImpl.showRewardAd();
                }

            }
        });


    }

    /**
     * Generic show by ad type, posted to the UI thread without a null check. Results arrive
     * through iAdListener.
     */
    public void showAd(final String adType) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdImpl.showAd(adType);
            }
        });


    }


    /**
     * Closes the given ad type on the UI thread, with no null check.
     */
    public void closeAd(final String adType) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdImpl.closeAd(adType);
            }
        });
    }


    /**
     * Every Unity notification in this class passes through here. The first argument becomes the
     * method name called on the JKSdk object, and the call is posted to the UI thread.
     */
    private void sendMessageToUnity(final String gameObjectName, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage("JKSdk", gameObjectName, msg);
            }
        });

    }


}
