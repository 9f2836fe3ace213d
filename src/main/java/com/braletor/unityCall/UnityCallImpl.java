/*
 * Bridges calls made through IUnityCall to the app's SDK components and to the hosting activity.
 * Many methods log a tag and forward their arguments unchanged to the UserCenterImpl singleton.
 * Listener registration, ad and map-init calls cast the held Activity to MainActivity. Location
 * calls go to MapImpl and push setup to PushImpl. Login, logout and purchase choose between
 * userCenter and BillStartUp from TrackSdkConfig keys and BillStartUp.isJinke. Beyond the
 * collaborators, the instance keeps only the activity, an optional capture-screen listener and the
 * last real-currency amount handed to launchPay.
 */
package com.braletor.unityCall;

import android.app.Activity;
import android.text.TextUtils;

import com.braletor.activity.MainActivity;
import com.braletor.contract.CaptureScreenListener;
import com.braletor.engine_common.SdkImpl.MapImpl;
import com.braletor.engine_common.SdkImpl.PushImpl;
import com.braletor.engine_common.SdkImpl.UserCenterImpl;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.lib_billing.common.BillStartUp;
import com.braletor.utils.CheckPermissionUtils;
import com.braletor.utils.TrackSdkConfig;

import java.io.File;

/**
 * Holds almost no logic of its own, so behaviour changes usually belong in the delegates; what
 * lives here is the routing between them and the checks done before a call is forwarded.
 */
public class UnityCallImpl implements IUnityCall {

    /**
     * Lazily created shared instance that getInstance returns; the constructor is public, so code
     * that calls new directly gets a separate instance that does not share this one's state.
     */
    private static UnityCallImpl unityCall = null;
    /**
     * Every ((MainActivity) activity) cast below assumes this is a MainActivity; any other
     * Activity makes those methods throw ClassCastException, while the userCenter, map and push
     * delegates still work.
     */
    private Activity activity;
    UserCenterImpl userCenter;
    private CaptureScreenListener captureScreenListener;
    private MapImpl mMapImpl;
    private PushImpl mPushImpl;
    /**
     * Holds -1 until a launchPay call passes the permission check and stores its amount, so
     * callers can tell "no purchase started yet" apart from any real amount.
     */
    private double mRealCurrencyAmount = -1;

    /**
     * Captures the three SDK singletons once, so every later call on this object reuses the same
     * collaborators rather than looking them up again.
     */
    public UnityCallImpl(Activity activity) {
        LogUtils.d("UnityCallImpl--init");
        this.activity = activity;
        userCenter = UserCenterImpl.getInstance();
        mMapImpl = MapImpl.getInstance();
        mPushImpl = PushImpl.getInstance();
    }

    /**
     * Only the first call's activity is kept: once the instance exists, later calls return it and
     * ignore their argument, even if that argument is a different or newer Activity. The second
     * null test inside the lock stops two racing first calls from both building an instance.
     */
    public static UnityCallImpl getInstance(Activity activity) {
        if (unityCall == null) {
            synchronized (UnityCallImpl.class) {
                if (unityCall == null) {
                    unityCall = new UnityCallImpl(activity);
                }
            }
        }
        return unityCall;
    }

    /**
     * Returns the double form of the int amount from the most recent launchPay that got past the
     * permission check; for example, launchPay with realCurrencyAmount 6 makes this return 6.0,
     * and a failed permission check leaves the earlier value in place.
     */
    public double getRealCurrencyAmount(){
        return mRealCurrencyAmount;
    }
    /**
     * Called by both launchPay overloads before the purchase is posted to the UI thread, so the
     * value is readable even before the billing call actually runs.
     */
    public void setRealCurrencyAmount(double realCurrencyAmount){
        mRealCurrencyAmount = realCurrencyAmount;
    }

    /**
     * Passing null clears the listener, after which getCaptureCompleted checks nothing and reports
     * nothing.
     */
    public void setCaptureScreenListener(CaptureScreenListener listener){
        captureScreenListener = listener;
    }

    @Override
    public void setLoaderListener() {
        LogUtils.d("UnityCallImpl--setLoaderListener");
        ((MainActivity) activity).setLoaderListener();
    }

    @Override
    public void setLoginListener() {
        LogUtils.d("UnityCallImpl--setLoginListener");
        ((MainActivity) activity).setLoginListener();
    }

    @Override
    public void showLogin() {
        LogUtils.d("UnityCallImpl--showLogin");
        // A non-empty message means a required permission is missing; the error goes to the
        // activity and no login path is started at all.
        String msg = CheckPermissionUtils.checkPermission(activity);
        if (!TextUtils.isEmpty(msg)) {
            ((MainActivity) activity).showLoginErrorWithoutPermission(msg);
        } else {
            // Routing order: isJinke or single equal to "1" goes straight to userCenter; otherwise
            // channel_type "1" also goes to userCenter, and only what is left reaches BillStartUp.
            // For example, with isJinke false, single "0" and channel_type "2", the login is
            // handled by BillStartUp.showLogin.
            String gameType = TrackSdkConfig.getInstance().get("single");
            // The checks use "1".equals(...), so a missing or null config value counts as not "1"
            // and cannot throw here.
            if (BillStartUp.isJinke || "1".equals(gameType)) {
                userCenter.showLogin(activity);
            } else {
                LogUtils.d("BillStartUp--showLogin");
                String channelType = TrackSdkConfig.getInstance().get("channel_type");
                if ("1".equals(channelType)) {
                    userCenter.showLogin(activity);
                } else {
                    // Runs on the calling thread, unlike the purchase calls below, which post
                    // their work to the UI thread.
                    BillStartUp.showLogin();
                }
            }
        }
    }

    @Override
    public void showPermissions() {
        LogUtils.d("UnityCallImpl--showPermissions");
        userCenter.showPermissions(activity);
    }

    @Override
    public String getPhoneMessages() {
        LogUtils.d("UnityCallImpl--getPhoneMessages");
        return userCenter.getPhoneMessages();
    }

    @Override
    public void logout() {
        LogUtils.d("UnityCallImpl--logout");
        // The same tests as showLogin, so logout takes the path login took.
        String gameType = TrackSdkConfig.getInstance().get("single");
        String channelType = TrackSdkConfig.getInstance().get("channel_type");
        // Folds showLogin's two levels of tests into one condition; with isJinke false, single "0"
        // and channel_type "1", showLogin picks userCenter, and so does this line. No permission
        // check is made before logging out.
        if (BillStartUp.isJinke || "1".equals(gameType) || "1".equals(channelType)) {
            // Logging out through one path after logging in through the other is only avoided
            // while the config values and isJinke stay the same between the two calls.
            userCenter.logout();
        } else {
            LogUtils.d("BillStartUp--logout");
            BillStartUp.logout();
        }

    }


    @Override
    public String getPhoneNotchInfo() {
        LogUtils.d("UnityCallImpl--getPhoneNotchInfo");
        return userCenter.getPhoneNotchInfo();
    }

    @Override
    public void stepStart(int stepId, String stepName, int stepUsedTime) {
        LogUtils.d("UnityCallImpl--stepStart");
        userCenter.stepStart(stepId, stepName, stepUsedTime);
    }

    @Override
    public void stepEnd(int stepId, String stepName, int stepUsedTime) {
        LogUtils.d("UnityCallImpl--stepEnd");
        userCenter.stepEnd(stepId, stepName, stepUsedTime);
    }

    @Override
    public void accountAuthToGameTime() {
        LogUtils.d("UnityCallImpl--accountAuthToGameTime");
        userCenter.accountAuthToGameTime();
    }

    @Override
    public void roleLogin(int serverId, String roleId, String roleName, int roleCreateTime, int roleLevel, int vipRemain, int vipLevel, int svipRemain, int historyRecharge, int partyId, String currencyBalanceInfo, int vipType) {
        LogUtils.d("UnityCallImpl--roleLogin");
        userCenter.roleLogin(serverId, roleId, roleName, roleCreateTime, roleLevel, vipRemain, vipLevel, svipRemain, historyRecharge, partyId, currencyBalanceInfo, vipType);
    }

    @Override
    public void roleRegister(int serverId, String roleId, String roleName, int roleCreateTime, int roleLevel, int vipRemain, int vipLevel, int svipRemain, int historyRecharge, int partyId, String currencyBalanceInfo, int vipType) {
        LogUtils.d("UnityCallImpl--roleRegister");
        userCenter.roleRegister(serverId, roleId, roleName, roleCreateTime, roleLevel, vipRemain, vipLevel, svipRemain, historyRecharge, partyId, currencyBalanceInfo, vipType);
    }

    @Override
    public void taskStart(int taskId, String taskName, int taskUsedTime, int taskStatus, int taskType) {
        LogUtils.d("UnityCallImpl--taskStart");
        userCenter.taskStart(taskId, taskName, taskUsedTime, taskStatus, taskType);
    }

    @Override
    public void taskProcessing(int taskId, String taskName, int stepId, int taskUsedTime, int taskStatus, int taskType) {
        LogUtils.d("UnityCallImpl--taskProcessing");
        userCenter.taskProcessing(taskId, taskName, stepId, taskUsedTime, taskStatus, taskType);
    }

    @Override
    public void taskFinish(int taskId, String taskName, int taskUsedTime, int taskStatus, int taskType) {
        LogUtils.d("UnityCallImpl--taskFinish");
        userCenter.taskFinish(taskId, taskName, taskUsedTime, taskStatus, taskType);
    }

    @Override
    public void initPay(final int serverId, final String accessToken, final int accountType, final String accountName, final String openId) {
        LogUtils.d("UnityCallImpl--initPay");
        // The billing setup is posted to the activity's UI thread, so this method returns before
        // initialization has run, and the parameters are final so the anonymous Runnable can
        // capture them.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillStartUp.initGooglePay(serverId, accessToken, accountType, accountName, openId);
            }
        });
    }

    @Override
    public void setPayListener() {
        LogUtils.d("UnityCallImpl--setPayListener");
        ((MainActivity) activity).setPayListener();
    }


    @Override
    @Deprecated
    public void launchPay(final String iapId, final String cpOrderId, final String extraParams, final int realCurrencyAmount, final String realCurrencyType, final int serverId, final String roleId, final String cpOpenId, final String roleName, final int roleLevel, final int vipLevel, final String paymentType) {
        // Same permission gate as showLogin: with a non-empty message the activity shows a pay
        // error and neither the amount nor any purchase is touched.
        String msg = CheckPermissionUtils.checkPermission(activity);
        if (!TextUtils.isEmpty(msg)) {
            ((MainActivity) activity).showPayErrorWithoutPermission(msg);
        } else {
            // Stored before the Runnable is posted, so a read right after this call already sees
            // the new amount.
            setRealCurrencyAmount(realCurrencyAmount);
            LogUtils.d("UnityCallImpl--launchPay");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Always goes to BillStartUp.buy, with no reading of the billing config key
                    // used by the newer overload below.
                    BillStartUp.buy(iapId, cpOrderId, extraParams, realCurrencyAmount, realCurrencyType, serverId, roleId, cpOpenId, roleName, roleLevel, vipLevel, paymentType);
                }
            });
        }
    }

    /**
     * Newer entry point with roleCreateTime and goodsName; the purchase route is picked inside the
     * UI-thread Runnable, so the config is read at run time rather than when the call is made.
     */
    @Override
    public void launchPay(final String iapId, final String cpOrderId, final String extraParams, final int realCurrencyAmount, final String realCurrencyType, final int serverId, final String roleId, final String cpOpenId, final String roleName, final int roleCreateTime, final int roleLevel, final int vipLevel, final String paymentType, final String goodsName) {
        String msg = CheckPermissionUtils.checkPermission(activity);
        if (!TextUtils.isEmpty(msg)) {
            ((MainActivity) activity).showPayErrorWithoutPermission(msg);
        } else {
            // The amount is recorded even on the branch where nothing is launched later, since it
            // is set before the config key is read.
            setRealCurrencyAmount(realCurrencyAmount);
            LogUtils.d("UnityCallImpl--new--launchPay");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty or missing value skips both branches, so no purchase starts,
                    // although the amount above has already been stored.
                    String reflexClassName = TrackSdkConfig.getInstance().get("lib_billing_reflex_class_name");
                    if (!TextUtils.isEmpty(reflexClassName)) {
                        // The exact name "BlackPurchaseManager" selects userCenter's
                        // twelve-argument launchPurchase, which does not get cpOpenId or
                        // paymentType; any other non-empty name takes the third-party path.
                        if (reflexClassName.equals("BlackPurchaseManager")) {
                            LogUtils.d("user center pay");
                            userCenter.launchPurchase(iapId, cpOrderId, extraParams, realCurrencyAmount, realCurrencyType, serverId, roleId, roleName, roleCreateTime, roleLevel, vipLevel, goodsName);
                        } else {
                            LogUtils.d("third party channel pay ");
                            // The activity's create-order listener is registered before the
                            // purchase is launched, so it is already in place when launchPurchase
                            // runs; this re-registers it on every such purchase.
                            setCreateOrderListener();
                            // Calls this class's own fourteen-argument launchPurchase, which
                            // passes every field, cpOpenId and paymentType included, on to
                            // userCenter.
                            launchPurchase(iapId, cpOrderId, extraParams, realCurrencyAmount, realCurrencyType, serverId, roleId, cpOpenId, roleName, roleCreateTime, roleLevel, vipLevel, paymentType, goodsName);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void payRequest(int serverId, String roleId, int roleLevel, int vipLevel, int partyId, String iapId, int realCurrencyAmount, String realCurrencyType, String orderId, String paymentType, int rechargeVirtualCurrencyAmount) {
        LogUtils.d("UnityCallImpl--unityPayRequest");
        // Reporting calls like this one and the three after it do not post to the UI thread; they
        // run on whatever thread the caller uses.
        userCenter.payRequest(serverId, roleId, roleLevel, vipLevel, partyId, iapId, realCurrencyAmount, realCurrencyType, orderId, paymentType, rechargeVirtualCurrencyAmount);
    }

    @Override
    public void paySuccess(int serverId, String roleId, int roleLevel, int vipLevel, int partyId, String iapId, int realCurrencyAmount, String realCurrencyType, String orderId, String paymentType, int rechargeVirtualCurrencyAmount) {
        LogUtils.d("UnityCallImpl--paySuccess");
        userCenter.paySuccess(serverId, roleId, roleLevel, vipLevel, partyId, iapId, realCurrencyAmount, realCurrencyType, orderId, paymentType, rechargeVirtualCurrencyAmount);
    }

    @Override
    public void payFail(int serverId, String roleId, int roleLevel, int vipLevel, int partyId, String iapId, int realCurrencyAmount, String realCurrencyType, String orderId, String paymentType, int rechargeVirtualCurrencyAmount) {
        userCenter.payFail(serverId, roleId, roleLevel, vipLevel, partyId, iapId, realCurrencyAmount, realCurrencyType, orderId, paymentType, rechargeVirtualCurrencyAmount);
    }

    @Override
    public void payCancel(int serverId, String roleId, int roleLevel, int vipLevel, int partyId, String iapId, int realCurrencyAmount, String realCurrencyType, String orderId, String paymentType, int rechargeVirtualCurrencyAmount) {
        LogUtils.d("UnityCallImpl--payCancel");
        userCenter.payCancel(serverId, roleId, roleLevel, vipLevel, partyId, iapId, realCurrencyAmount, realCurrencyType, orderId, paymentType, rechargeVirtualCurrencyAmount);
    }

    @Override
    public void alterCurrency(int eventId, String eventName, String eventValue, int serverId, String roleId, int roleLevel, int vipLevel, int partyId, int currencyAmount, int currencyType, String currencyDes, int currencyBalance, String currencyReason) {
        LogUtils.d("UnityCallImpl--alterCurrency");
        userCenter.alterCurrency(eventId, eventName, eventValue, serverId, roleId, roleLevel, vipLevel, partyId, currencyAmount, currencyType, currencyDes, currencyBalance, currencyReason);
    }

    @Override
    public void postCrashLog(String crashLog) {
        LogUtils.d("UnityCallImpl--postCrashLog");
        userCenter.postCrashLog(crashLog);
    }

    @Override
    public void postErrorLog(String errorLog) {
        LogUtils.d("UnityCallImpl--postErrorLog");
        LogUtils.i("Error Log : " + errorLog);
        userCenter.postErrorLog(errorLog);
    }

    @Override
    public void operateFinal(int operationId, String operationName) {
        LogUtils.d("UnityCallImpl--operateFinal");
        userCenter.operateFinal(operationId, operationName);
    }

    @Override
    public void goToWeb(String url, int ratio) {
        LogUtils.d("UnityCallImpl--goToWeb");
        userCenter.goToWeb(url, ratio);
    }

    @Override
    @Deprecated
    public void goToWeb(String url) {
        LogUtils.d("UnityCallImpl--goToWeb");
        // The older overload fills in a ratio of 100, so goToWeb(url) does the same as
        // goToWeb(url, 100).
        userCenter.goToWeb(url, 100);
    }

    @Override
    public void customizeEvent(int eventId) {
        LogUtils.d("UnityCallImpl--customizeEvent");
        userCenter.customizeEvent(eventId);
    }

    @Override
    public void customizeEvent(int eventId, String customizeEvent) {
        LogUtils.d("UnityCallImpl--customizeEvent: ");
        userCenter.customizeEvent(eventId, customizeEvent);
    }

    @Override
    public void adCustomizeEvent(int eventId) {
        LogUtils.d("UnityCallImpl--adCustomizeEvent");
        userCenter.adCustomizeEvent(eventId);
    }

    @Override
    public void adCustomizeEvent(int eventId, String customizeEvent) {
        LogUtils.d("UnityCallImpl--adCustomizeEvent");
        userCenter.adCustomizeEvent(eventId, customizeEvent);
    }

    @Override
    public void gotoMarket() {
        LogUtils.d("UnityCallImpl--gotoMarket");
        userCenter.gotoMarket();
    }

    @Override
    public void setSensorListener() {
        ((MainActivity) activity).setSensorListener();
    }

    @Override
    public void startGravitySensor() {
        LogUtils.d("UnityCallImpl--startGravitySensor");
        userCenter.startGravitySensor();
    }

    @Override
    public void startGyroscopeSensor() {
        LogUtils.d("UnityCallImpl--startGyroscopeSensor");
        userCenter.startGyroscopeSensor();
    }

    @Override
    public void startVibrate(long milliseconds) {
        LogUtils.d("UnityCallImpl--startVibrate");
        userCenter.startVibrate(milliseconds);
    }

    @Override
    @Deprecated
    public void showPay(String iapId, String cpOrderId, String extraParams, int realCurrencyAmount, String realCurrencyType, int serverId, String roleId, String roleName, int roleCreateTime, int roleLevel, int vipLevel, String goodsName) {
        LogUtils.d("UnityCallImpl--showPay");
        // Goes straight to userCenter's twelve-argument purchase with no permission check, no
        // stored amount and no UI-thread post, unlike launchPay.
        userCenter.launchPurchase(iapId, cpOrderId, extraParams, realCurrencyAmount, realCurrencyType, serverId, roleId, roleName, roleCreateTime, roleLevel, vipLevel, goodsName);
    }

    @Override
    public void restartApp() {
        LogUtils.d("UnityCallImpl--restartApp");
        userCenter.restartApp();
    }

    @Override
    public void initMap() {
        ((MainActivity) activity).initMap();
    }

    @Override
    public void startLocation(int locationMode, boolean gpsFirst, int httpTimeOut, int interval, boolean needAddress, boolean onceLocation, boolean onceLocationLatest,
                              int locationProtocol, boolean sensorEnable, boolean wifiScan, boolean locationCacheEnable, int geoLanguage) {
        LogUtils.d("UnityCallImpl--startLocation");
        mMapImpl.startLocation(locationMode, gpsFirst, httpTimeOut, interval, needAddress, onceLocation, onceLocationLatest,
                locationProtocol, sensorEnable, wifiScan, locationCacheEnable, geoLanguage);
    }

    @Override
    public void stopLocation() {
        LogUtils.d("UnityCallImpl--stopLocation");
        mMapImpl.stopLocation();
    }

    @Override
    public void initPush() {
        LogUtils.d("UnityCallImpl--initPush");
        // The application context is passed rather than the activity itself, so push setup does
        // not depend on this activity's own context.
        mPushImpl.initPush(activity.getApplicationContext());
    }

    @Override
    public void setPushListener() {
        LogUtils.d("UnityCallImpl--setPushListener");
        ((MainActivity) activity).setPushListener();
    }

    @Override
    public void initAd() {
        LogUtils.d("UnityCallImpl--initAd");
        ((MainActivity) activity).initAd();
    }

    @Override
    public void fetchAd(String adType) {
        LogUtils.d("UnityCallImpl--fetchAd");
        ((MainActivity) activity).fetchAd(adType);
    }

    @Override
    public void showAd(String adType) {
        LogUtils.d("UnityCallImpl--showAd");
        ((MainActivity) activity).showAd(adType);
    }

    @Override
    public void closeAd(String adType) {
        LogUtils.d("UnityCallImpl--closeAd");
        ((MainActivity) activity).closeAd(adType);
    }

    public void fetchBannerAd() {
        LogUtils.d("UnityCallImpl--fetchBanner");
        ((MainActivity) activity).fetchBannerAd();
    }

    public void isShowBannerAd(boolean isShow) {
        LogUtils.d("UnityCallImpl--isShowBannerAd");
        ((MainActivity) activity).isShowBannerAd(isShow);
    }

    /**
     * The three showBannerAd overloads differ only in argument count (five, one or two ints); each
     * is forwarded as-is to the matching activity overload.
     */
    public void showBannerAd(int location, int topMargin, int leftMargin, int rightMargin, int bottomMargin) {
        LogUtils.d("UnityCallImpl--showBannerAd");
        ((MainActivity) activity).showBannerAd(location, topMargin, leftMargin, rightMargin, bottomMargin);
    }

    public void showBannerAd(int location) {
        LogUtils.d("UnityCallImpl--showBannerAd");
        ((MainActivity) activity).showBannerAd(location);
    }

    public void showBannerAd(int pixX, int pixY) {
        LogUtils.d("UnityCallImpl--showBannerAd");
        ((MainActivity) activity).showBannerAd(pixX, pixY);
    }

    public void fetchInterAd() {
        LogUtils.d("UnityCallImpl--fetchInter");
        ((MainActivity) activity).fetchInterAd();
    }

    public void showInterAd() {
        LogUtils.d("UnityCallImpl--showInterAd");
        ((MainActivity) activity).showInterAd();
    }

    public void fetchRewardAd() {
        LogUtils.d("UnityCallImpl--fetchReward");
        ((MainActivity) activity).fetchRewardAd();
    }

    public void showRewardAd() {
        LogUtils.d("UnityCallImpl--showReward");
        ((MainActivity) activity).showRewardAd();
    }

    @Override
    public String getConfigKeys() {
        LogUtils.d("UnityCallImpl--getConfigKeys");
        // Read from the same TrackSdkConfig singleton whose "single", "channel_type" and
        // "lib_billing_reflex_class_name" keys drive the routing in this class.
        return TrackSdkConfig.getInstance().getConfigKeys();
    }

    @Override
    public void setOnShareListener() {
        LogUtils.d("UnityCallImpl--setOnShareListener");
        ((MainActivity) activity).setForeignShareListener();
    }

    @Override
    public void googleShare(String text, String imagePath, String url) {
        LogUtils.d("UnityCallImpl--googleShare");
        userCenter.googleShare(text, imagePath, url);
    }

    @Override
    public void facebookShare(String text, String url) {
        LogUtils.d("UnityCallImpl--facebookShare2");
        userCenter.facebookShare(text, url);
    }

    @Override
    public void facebookShare(String imagePath) {
        LogUtils.d("UnityCallImpl--facebookShare1");
        userCenter.facebookShare(imagePath);
    }

    @Override
    public void twitterShare(String text, String imagePath, String url) {
        LogUtils.d("UnityCallImpl--twitterShare");
        userCenter.twitterShare(text, imagePath, url);
    }

    @Override
    public void getFriendList() {
        LogUtils.d("UnityCallImpl--getFriendList");
        ((MainActivity) activity).getFriendList();
    }

    @Override
    public void logAchievedLevelEvent(String level) {
        LogUtils.d("UnityCallImpl--logAchievedLevelEvent");
        userCenter.logAchievedLevelEvent(level);
    }

    @Override
    public void logJoinGroupEvent(String groupName, String groupId, String joinGroupTime) {
        LogUtils.d("UnityCallImpl--logJoinGroupEvent");
        userCenter.logJoinGroupEvent(groupName, groupId, joinGroupTime);
    }

    @Override
    public void logCompletedTutorialEvent(String contentId, boolean success) {
        LogUtils.d("UnityCallImpl--logCompletedTutorialEvent");
        userCenter.logCompletedTutorialEvent(contentId, success);
    }

    @Override
    public void logCreateGroupEvent(String groupName, String groupId, String createGroupTime, String groupType) {
        LogUtils.d("UnityCallImpl--logCreateGroupEvent");
        userCenter.logCreateGroupEvent(groupName, groupId, createGroupTime, groupType);
    }

    @Override
    public void logPurchasedEvent(String playerId, int numItems, String contentType, String contentId, String currency, double price) {
        LogUtils.d("UnityCallImpl--logPurchasedEvent");
        userCenter.logPurchasedEvent(playerId, numItems, contentType, contentId, currency, price);
    }

    @Override
    public void setThirdLoginListener() {
        LogUtils.d("UnityCallImpl--setThirdLoginListener");
        ((MainActivity) activity).setThirdLoginListener();
    }

    @Override
    public void setCreateOrderListener() {
        LogUtils.d("UnityCallImpl--setCreateOrderListener");
        ((MainActivity) activity).setCreateOrderListener();
    }

    @Override
    public void setObtainSignListener() {
        LogUtils.d("UnityCallImpl--setObtainSignListener");
        ((MainActivity) activity).setObtainSignListener();
    }

    /**
     * 上传自定义数据至 阿里云
     *
     * @param eventId
     * @param eventJson
     */
    @Override
    public void customizeEventToALiYun(int eventId, String eventJson) {
        // Unlike most forwards here, this writes no debug log before delegating.
        userCenter.customizeEventToALiYun(eventId, eventJson);
    }

    /**
     * 第三方登入
     *
     * @param thirdUserInfo
     */
    @Override
    public void loginThirdAccount(String thirdUserInfo) {
        LogUtils.d("UnityCallImpl--loginThirdAccount");
        userCenter.loginThirdAccount(thirdUserInfo);
    }

    /**
     * 调用支付
     *
     * @param iapId
     * @param cpOrderId
     * @param extraParams
     * @param realCurrencyAmount
     * @param realCurrencyType
     * @param serverId
     * @param roleId
     * @param cpOpenId
     * @param roleName
     * @param roleCreateTime
     * @param roleLevel
     * @param vipLevel
     * @param paymentType
     * @param goodsName
     */
    @Override
    public void launchPurchase(String iapId, String cpOrderId, String extraParams, int realCurrencyAmount,
                                             String realCurrencyType, int serverId, String roleId, String cpOpenId, String roleName,
                                             int roleCreateTime, int roleLevel, int vipLevel, String paymentType, String goodsName) {
        // Fourteen-argument overload that keeps cpOpenId and paymentType, which is what the
        // non-"BlackPurchaseManager" branch of launchPay relies on; it runs on the caller's
        // thread, which is the UI thread when reached from launchPay.
        userCenter.launchPurchase(iapId, cpOrderId, extraParams, realCurrencyAmount, realCurrencyType, serverId, roleId,
                cpOpenId, roleName,roleCreateTime,roleLevel,vipLevel,paymentType,goodsName);
    }

    /**
     * 调用支付
     * @param orderStr
     */
    @Override
    public void launchPurchase(String orderStr){
        LogUtils.d("UnityCallImpl--launchPurchase");
        // Takes the whole order as one string and leaves all parsing to userCenter.
        userCenter.launchPurchase(orderStr);
    }

    /**
     * 获取签名
     *
     * @param signStr
     * @param signType
     */
    @Override
    public void obtainSign(String signStr, String signType) {
        LogUtils.d("UnityCallImpl--obtainSign");
        userCenter.obtainSign(signStr, signType);
    }

    /**
     * 订单查询
     *
     * @param jkOrderId
     */
    @Override
    public void queryOrder(String jkOrderId) {
        LogUtils.d("UnityCallImpl--queryOrder");
        userCenter.queryOrder(jkOrderId);
    }

    /**
     * 通用支付校验
     *
     * @param orderInfo
     */
    @Override
    public void commonPayVerify(String orderInfo) {
        LogUtils.d("UnityCallImpl--commonPayVerify");
        userCenter.commonPayVerify(orderInfo);
    }

    /**
     * 续订支付校验
     */
    @Override
    public void renewPostCommonPayVerify(String extraStr) {
        LogUtils.d("UnityCallImpl--renewPostCommonPayVerify");
        userCenter.renewPostCommonPayVerify(extraStr);
    }

    @Override
    public void getCaptureCompleted(String filePath) {
        LogUtils.d("UnityCallImpl--getCaptureCompleted:");
        // new File throws NullPointerException on a null path; the File is built even when no
        // listener is set.
        File f = new File(filePath);
        // With no listener the result is dropped; otherwise the only test is whether the path
        // exists at call time, so an existing path reports success and a missing one reports
        // failure, with the same path passed back either way.
        if(captureScreenListener != null){
            if(f.exists()){
                captureScreenListener.onGetCaptureScreenSucceed(filePath);
            }else{
                captureScreenListener.onGetCaptureScreenFail(filePath);
            }
        }
    }

    @Override
    public void setPhotoAlbumListener() {
        LogUtils.d("UnityCallImpl--setPhotoAlbumListener");
        ((MainActivity) activity).setPhotoAlbumListener();
    }

    @Override
    public void jumpPhotoAlbum() {
        LogUtils.d("UnityCallImpl--jumpPhotoAlbum");
        userCenter.jumpPhotoAlbum();
    }


}
