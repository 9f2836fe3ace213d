/*
 * Implements IUserCenter as a lazily created singleton that the application and the activity
 * drive. init runs the loader; then login, order, sign and friend requests go to UserCenterServer,
 * and each JSON reply is turned into a call on that request's own listener. With no network, a
 * request that expects an answer is replaced by offline(), whose code NETWORK_ERROR makes isOk
 * false, so a set listener hears a failure rather than nothing; reports are instead dropped.
 * Device features use the context and activity kept from init, onCreate and onResume, and shares
 * go through ShareImpl.
 */
package com.braletor.engine_common.SdkImpl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.braletor.engine_common.event.EventBus;
import com.braletor.engine_common.listener.ICreateOrderListener;
import com.braletor.engine_common.listener.IGameFriendsListener;
import com.braletor.engine_common.listener.ILoaderLister;
import com.braletor.engine_common.listener.ILoginListener;
import com.braletor.engine_common.listener.IObtainSignListener;
import com.braletor.engine_common.listener.IPayListener;
import com.braletor.engine_common.listener.IPhotoAlbumListener;
import com.braletor.engine_common.listener.ISensorListener;
import com.braletor.engine_common.listener.IShareListener;
import com.braletor.engine_common.listener.IThirdLoginListener;
import com.braletor.engine_common.listener.IUserCenter;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.engine_common.utils.SdkConfig;
import com.braletor.sharesdk.ShareCallback;
import com.braletor.usercenter.UserCenterServer;
import com.braletor.utils.CheckPermissionUtils;
import com.braletor.utils.NetworkUtils;
import com.braletor.utils.SpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * The user centre: accounts, orders, signs, friends, the loader and reports go to the user-centre
 * server; device features are done here; shares go through ShareImpl.
 */
public class UserCenterImpl implements IUserCenter {
    /**
     * The photo album is started with this request code, and onActivityResult ignores any other
     * code, so the activity must forward its results unchanged.
     */
    private static final int REQUEST_CODE_PHOTO_ALBUM = 2001;
    /**
     * The permission request started by showPermissions uses this code; onRequestPermissionsResult
     * only logs it.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 2002;
    /**
     * Channel numbers passed to ShareImpl.showShare to pick the target of a share.
     */
    private static final int SHARE_FACEBOOK = 1;
    private static final int SHARE_TWITTER = 2;
    private static final int SHARE_GOOGLE = 3;
    /** The code of a request that could not go out: MainActivity maps it while offline. */
    private static final int NETWORK_ERROR = -1;
    /**
     * A fixed name in the cache directory, so each picked photo overwrites the previous one.
     */
    private static final String PHOTO_FILE = "photo_album.jpg";

    private static UserCenterImpl sUserCenter;
    /**
     * Every request in this class goes through this one server instance.
     */
    private final UserCenterServer mServer = UserCenterServer.getInstance();
    /**
     * Set by init and again by onCreate. Vibration, sensors, device info, browser, restart and
     * shares all read it, so they need one of those two calls first.
     */
    private Context mContext;
    /**
     * Set by onCreate and onResume and cleared by onDestroy. Notch info, restart and the photo
     * album check it for null.
     */
    private Activity mActivity;
    /**
     * Set only by a successful guest or third-party login and cleared by logout. It may still be
     * null when orders or the friend list are requested.
     */
    private String mAccessToken;
    /**
     * Separates "loader not yet answered" from "loader failed", so notifyLoader reports nothing
     * until init has finished.
     */
    private boolean mLoaderAnswered = false;
    private boolean mLoaderSuccess = false;

    private ILoaderLister mLoaderListener;
    private ILoginListener mLoginListener;
    private IThirdLoginListener mThirdLoginListener;
    private IPayListener mPayListener;
    private ICreateOrderListener mCreateOrderListener;
    private IObtainSignListener mObtainSignListener;
    private IPhotoAlbumListener mPhotoAlbumListener;
    private ISensorListener mSensorListener;
    private IShareListener mShareListener;

    /**
     * One listener serves both sensors, so onDestroy stops both with a single unregister. It sends
     * the three axis values as {"x","y","z"} JSON and ignores events from other sensor types.
     */
    private final SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (mSensorListener == null) {
                return;
            }
            JSONObject values = new JSONObject();
            try {
                values.put("x", event.values[0]).put("y", event.values[1]).put("z", event.values[2]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
                mSensorListener.onGravity(values.toString());
            } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                mSensorListener.onGyroscope(values.toString());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static UserCenterImpl getInstance() {
        if (sUserCenter == null) {
            synchronized (UserCenterImpl.class) {
                if (sUserCenter == null) {
                    sUserCenter = new UserCenterImpl();
                }
            }
        }
        return sUserCenter;
    }

    /**
     * Runs the loader: the distributor and channel ids are kept in SpUtils.
     */
    @Override
    public void init(Context application) {
        LogUtils.d("UserCenterImpl--init");
        mContext = application.getApplicationContext();
        // Offline, the loader is not contacted, and offline()'s code -1 makes mLoaderSuccess
        // false, so the loader listener gets onFail.
        JSONObject answer = isOnline() ? mServer.loader(SdkConfig.getInstance().getKey("app_id"),
                SdkConfig.getInstance().getKey("platform_id")) : offline();
        mLoaderSuccess = isOk(answer);
        if (mLoaderSuccess) {
            // optInt yields 0 for a missing id, so a successful answer without ids stores zeros.
            SpUtils.putInt(mContext, "distributor_id", answer.optInt("distributor_id"));
            SpUtils.putInt(mContext, "channel_id", answer.optInt("channel_id"));
        }
        // Both flags are set before notifying; a listener registered later learns the result
        // through setLoaderListener.
        mLoaderAnswered = true;
        notifyLoader();
    }

    private boolean isOnline() {
        return NetworkUtils.isNetworkConnected(mContext);
    }

    /**
     * The answer to a request that could not go out.
     */
    private static JSONObject offline() {
        // Has the same "code" and "message" keys as a server reply, so callers handle it like any
        // failed reply, for example onError(-1, "network unavailable").
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", NETWORK_ERROR).put("message", "network unavailable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return answer;
    }

    private static boolean isOk(JSONObject answer) {
        // A reply without "code" counts as NETWORK_ERROR, so it fails unless the code equals
        // UserCenterServer.OK.
        return answer.optInt("code", NETWORK_ERROR) == UserCenterServer.OK;
    }

    private void notifyLoader() {
        // It can fire more than once: from init if a listener is already set, and again on each
        // later setLoaderListener call.
        if (mLoaderAnswered && mLoaderListener != null) {
            if (mLoaderSuccess) {
                mLoaderListener.onSuccess();
            } else {
                mLoaderListener.onFail();
            }
        }
    }

    /**
     * Keeps the activity for the device features and refreshes the context from it.
     */
    public void onCreate(Activity activity) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
    }

    public void shareInit(Activity activity) {
        ShareImpl.getInstance().init(activity);
    }

    public void onStart() {
    }

    public void onResume(Activity activity) {
        mActivity = activity;
    }

    public void onPause(Activity activity) {
    }

    public void onStop() {
    }

    /**
     * Stops gravity and gyroscope updates started by startSensor and drops the activity, so later
     * notch, restart and album calls take their no-activity paths.
     */
    public void onDestroy() {
        ((SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(mSensorEventListener);
        mActivity = null;
    }

    /**
     * The user centre registers no broadcast receiver in this build.
     */
    public void unregisterBroadrecevicer() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.d("UserCenterImpl--onRequestPermissionsResult: " + requestCode);
    }

    /**
     * The photo album's answer: the picked image is copied to the cache, and its path reported.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, or no album listener, leave the result untouched and copy nothing.
        if (requestCode != REQUEST_CODE_PHOTO_ALBUM || mPhotoAlbumListener == null) {
            return;
        }
        // A cancelled pick, or one without an image URI, fails without touching the cached file.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            mPhotoAlbumListener.onFail("photo album cancelled");
            return;
        }
        File file = new File(mContext.getCacheDir(), PHOTO_FILE);
        // Both streams are closed by try-with-resources, and any exception while opening or
        // copying is reported as onFail with the URI and message.
        try (InputStream in = mContext.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read signals the end with -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            mPhotoAlbumListener.onFail("cannot read " + data.getData() + ": " + e.getMessage());
            return;
        }
        mPhotoAlbumListener.onSuccess(file.getAbsolutePath());
    }

    // ---- accounts ----

    @Override
    public void showLogin(Activity activity) {
        LogUtils.d("UserCenterImpl--showLogin");
        // String.valueOf turns a null ANDROID_ID into the text "null", which is what the server
        // then receives.
        String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        JSONObject answer = isOnline() ? mServer.guestLogin(String.valueOf(deviceId)) : offline();
        // The token is kept even when no login listener is set, so later orders and friend
        // requests can still use it.
        if (isOk(answer)) {
            mAccessToken = answer.optString("access_token");
        }
        if (mLoginListener == null) {
            return;
        }
        if (isOk(answer)) {
            mLoginListener.onLoginSuccess(answer.optString("mode"), answer.optString("account_name"),
                    answer.optInt("account_type"), answer.optString("open_id"), mAccessToken,
                    answer.optString("user_id"));
        } else {
            // Offline this reports code -1 with "network unavailable"; otherwise it reports the
            // server's own code and message.
            mLoginListener.onError(answer.optInt("code"), answer.optString("message"));
        }
    }

    @Override
    public void loginThirdAccount(String extraJson) {
        LogUtils.d("UserCenterImpl--loginThirdAccount");
        JSONObject answer = isOnline() ? mServer.thirdLogin(extraJson) : offline();
        if (isOk(answer)) {
            mAccessToken = answer.optString("access_token");
        }
        if (mThirdLoginListener == null) {
            return;
        }
        if (isOk(answer)) {
            // Success passes the whole server reply as JSON text, including the access token.
            mThirdLoginListener.onSuccess(UserCenterServer.OK, answer.toString());
        } else {
            mThirdLoginListener.onFail(answer.optInt("code"), answer.optString("message"));
        }
    }

    @Override
    public void logout() {
        LogUtils.d("UserCenterImpl--logout");
        // The server is told only when a token exists and the device is online. The token is
        // cleared locally either way, and onLogoutSuccess is reported even offline.
        if (mAccessToken != null && isOnline()) {
            mServer.logout(mAccessToken);
        }
        mAccessToken = null;
        if (mLoginListener != null) {
            mLoginListener.onLogoutSuccess();
        }
    }

    @Override
    public void addThirdUser(int platformType, String platform, String nickname, String sex, String figureurl,
                             String platformId, String platformUid, String token) {
        // Reported as an event whose values keep this parameter order.
        report("addThirdUser", platformType, platform, nickname, sex, figureurl, platformId, platformUid, token);
    }

    @Override
    public void accountAuthToGameTime() {
        report("accountAuthToGameTime");
    }

    /**
     * The listener must not be null. On success it gets the server's "friends" array as JSON text,
     * otherwise only the error message.
     */
    public void getFriendList(IGameFriendsListener listener) {
        JSONObject answer = isOnline() ? mServer.friends(mAccessToken) : offline();
        if (isOk(answer)) {
            listener.onCompleted(answer.optJSONArray("friends").toString());
        } else {
            listener.onError(answer.optString("message"));
        }
    }

    // ---- orders ----

    /**
     * Central pay: the order is created, then paid through the user centre's cashier.
     */
    @Override
    public void launchPurchase(String iapId, String cpOrderId, String extraParams, int realCurrencyAmount,
                               String realCurrencyType, int serverId, String roleId, String roleName,
                               int roleCreateTime, int roleLevel, int vipLevel, String goodsName) {
        // Builds the order JSON, then runs the create, processing and query sequence in purchase.
        purchase(order(iapId, cpOrderId, extraParams, realCurrencyAmount, realCurrencyType, serverId, roleId,
                roleName, roleCreateTime, roleLevel, vipLevel, goodsName));
    }

    /**
     * Central pay of an order given as one JSON object with the keys of the order the server keeps.
     */
    @Override
    public void launchPurchase(String payParams) {
        // Text that is not JSON creates no order and is reported to the pay listener as
        // BAD_REQUEST.
        try {
            purchase(new JSONObject(payParams));
        } catch (JSONException e) {
            if (mPayListener != null) {
                mPayListener.onFail(UserCenterServer.BAD_REQUEST, "bad order: " + payParams);
            }
        }
    }

    /**
     * A third-party channel's order: created here, paid by the channel.
     */
    @Override
    public void launchPurchase(String iapId, String cpOrderId, String extraParams, int realCurrencyAmount,
                               String realCurrencyType, int serverId, String roleId, String cpOpenId,
                               String roleName, int roleCreateTime, int roleLevel, int vipLevel,
                               String paymentType, String goodsName) {
        // Same order fields as central pay plus cp_open_id and payment_type. The created order is
        // reported to the create-order listener and nothing is paid here.
        JSONObject order = order(iapId, cpOrderId, extraParams, realCurrencyAmount, realCurrencyType, serverId,
                roleId, roleName, roleCreateTime, roleLevel, vipLevel, goodsName);
        try {
            order.put("cp_open_id", cpOpenId).put("payment_type", paymentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject answer = isOnline() ? mServer.createOrder(mAccessToken, order) : offline();
        if (mCreateOrderListener == null) {
            return;
        }
        if (isOk(answer)) {
            mCreateOrderListener.onSuccess(UserCenterServer.OK, answer.toString());
        } else {
            mCreateOrderListener.onFail(answer.optInt("code"), answer.optString("message"));
        }
    }

    /**
     * Maps each argument to the snake_case key the server expects, for example roleCreateTime to
     * role_create_time.
     */
    private static JSONObject order(String iapId, String cpOrderId, String extraParams, int realCurrencyAmount,
                                    String realCurrencyType, int serverId, String roleId, String roleName,
                                    int roleCreateTime, int roleLevel, int vipLevel, String goodsName) {
        JSONObject order = new JSONObject();
        try {
            order.put("iap_id", iapId).put("cp_order_id", cpOrderId).put("extra_params", extraParams)
                    .put("real_currency_amount", realCurrencyAmount).put("real_currency_type", realCurrencyType)
                    .put("server_id", serverId).put("role_id", roleId).put("role_name", roleName)
                    .put("role_create_time", roleCreateTime).put("role_level", roleLevel)
                    .put("vip_level", vipLevel).put("goods_name", goodsName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return order;
    }

    /**
     * The pay listener hears either onFail from order creation, or onProcessing followed by the
     * query's onSuccess or onFail.
     */
    private void purchase(JSONObject order) {
        JSONObject answer = isOnline() ? mServer.createOrder(mAccessToken, order) : offline();
        if (!isOk(answer)) {
            if (mPayListener != null) {
                mPayListener.onFail(answer.optInt("code"), answer.optString("message"));
            }
            return;
        }
        if (mPayListener != null) {
            mPayListener.onProcessing(UserCenterServer.OK, answer.toString());
        }
        // optString yields an empty id when the reply has no "order_id", and that empty id is
        // still queried.
        queryOrder(answer.optString("order_id"));
    }

    @Override
    public void queryOrder(String orderId) {
        LogUtils.d("UserCenterImpl--queryOrder");
        // Reports to the pay listener, so a direct query and the end of a purchase look the same
        // to it.
        JSONObject answer = isOnline() ? mServer.queryOrder(orderId) : offline();
        if (mPayListener == null) {
            return;
        }
        if (isOk(answer)) {
            mPayListener.onSuccess(UserCenterServer.OK, answer.toString());
        } else {
            mPayListener.onFail(answer.optInt("code"), answer.optString("message"));
        }
    }

    @Override
    public void commonPayVerify(String orderId) {
        // Verification is the same order query, reported through the pay listener.
        queryOrder(orderId);
    }

    /**
     * paySuccessJson holds the paid order's "order_id".
     */
    @Override
    public void renewPostCommonPayVerify(String paySuccessJson) {
        try {
            // getString throws when "order_id" is missing, which is reported as BAD_REQUEST like
            // unparsable text.
            queryOrder(new JSONObject(paySuccessJson).getString("order_id"));
        } catch (JSONException e) {
            if (mPayListener != null) {
                mPayListener.onFail(UserCenterServer.BAD_REQUEST, "bad pay data: " + paySuccessJson);
            }
        }
    }

    @Override
    public void obtainSign(String signStr, String signType) {
        JSONObject answer = isOnline() ? mServer.sign(signStr, signType) : offline();
        if (mObtainSignListener == null) {
            return;
        }
        if (isOk(answer)) {
            mObtainSignListener.onSuccess(UserCenterServer.OK, answer.toString());
        } else {
            // Unlike the other failures, the whole reply is passed as the message, not just its
            // "message" value.
            mObtainSignListener.onFail(answer.optInt("code"), answer.toString());
        }
    }

    // ---- reports ----

    private void report(String event, Object... values) {
        // Values go to the server as a JSON array in the order given; offline reports are logged
        // and dropped, not kept for later.
        if (isOnline()) {
            mServer.report(event, new JSONArray(Arrays.asList(values)));
        } else {
            LogUtils.d("UserCenterImpl--offline, report dropped: " + event);
        }
    }

    @Override
    public void customizeEvent(Object... object) {
        // The varargs array is passed on as is, so its elements become the array's entries.
        report("customizeEvent", object);
    }

    @Override
    public void adCustomizeEvent(Object... object) {
        report("adCustomizeEvent", object);
    }

    @Override
    public void customizeEventToALiYun(Object... object) {
        report("customizeEventToALiYun", object);
    }

    @Override
    public void taskStart(Object... object) {
        report("taskStart", object);
    }

    @Override
    public void taskFinish(Object... object) {
        report("taskFinish", object);
    }

    @Override
    public void taskProcessing(Object... object) {
        report("taskProcessing", object);
    }

    @Override
    public void roleRegister(Object... object) {
        report("roleRegister", object);
    }

    /**
     * Also fires event 1012 (GAME_ROLE_INFO) with {"roleInfo": {...}} for the billing channel.
     */
    @Override
    public void roleLogin(Object... object) {
        // The report is sent first, so it goes out even when the role info below cannot be built.
        report("roleLogin", object);
        JSONObject roleInfo = new JSONObject();
        try {
            // Reads positions 0, 1, 2, 4, 6 and 9, so at least ten values are needed. With fewer,
            // the index exception is caught, logged and no event fires.
            roleInfo.put("server_id", object[0]).put("role_id", object[1]).put("role_name", object[2])
                    .put("role_level", object[4]).put("vip_level", object[6]).put("party_id", object[9]);
            EventBus.getInstance().fireEvent(1012, new JSONObject().put("roleInfo", roleInfo).toString());
        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
            LogUtils.i("UserCenterImpl--roleLogin bad role info: " + e.getMessage());
        }
    }

    @Override
    public void stepStart(Object... object) {
        report("stepStart", object);
    }

    @Override
    public void stepEnd(Object... object) {
        report("stepEnd", object);
    }

    @Override
    public void payRequest(Object... object) {
        report("payRequest", object);
    }

    @Override
    public void alterCurrency(Object... object) {
        report("alterCurrency", object);
    }

    @Override
    public void paySuccess(Object... object) {
        report("paySuccess", object);
    }

    @Override
    public void payFail(Object... object) {
        report("payFail", object);
    }

    @Override
    public void payCancel(Object... object) {
        report("payCancel", object);
    }

    @Override
    public void operateFinal(Object... object) {
        report("operateFinal", object);
    }

    @Override
    public void postCrashLog(Object... object) {
        report("postCrashLog", object);
    }

    @Override
    public void postErrorLog(Object... object) {
        report("postErrorLog", object);
    }

    public void logAchievedLevelEvent(String level) {
        report("logAchievedLevelEvent", level);
    }

    public void logJoinGroupEvent(String groupName, String groupId, String joinGroupTime) {
        report("logJoinGroupEvent", groupName, groupId, joinGroupTime);
    }

    public void logCompletedTutorialEvent(String contentId, boolean success) {
        report("logCompletedTutorialEvent", contentId, success);
    }

    public void logCreateGroupEvent(String groupName, String groupId, String createGroupTime, String groupType) {
        report("logCreateGroupEvent", groupName, groupId, createGroupTime, groupType);
    }

    public void logPurchasedEvent(String playerId, int numItems, String contentType, String contentId,
                                  String currency, double price) {
        report("logPurchasedEvent", playerId, numItems, contentType, contentId, currency, price);
    }

    // ---- device ----

    @Override
    public String getPhoneMessages() {
        // Screen size is in pixels, and "network" is the connectivity at the moment of the call.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND).put("model", Build.MODEL).put("manufacturer", Build.MANUFACTURER)
                    .put("os_version", Build.VERSION.RELEASE).put("sdk_int", Build.VERSION.SDK_INT)
                    .put("screen_width", dm.widthPixels).put("screen_height", dm.heightPixels)
                    .put("network", isOnline());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String getPhoneNotchInfo() {
        // The notch height is the cutout's safe top inset. Below Android P, with no activity, or
        // before the window has insets, it stays 0 and has_notch is false.
        int notchHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && mActivity != null) {
            WindowInsets insets = mActivity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                notchHeight = cutout.getSafeInsetTop();
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("has_notch", notchHeight > 0).put("notch_height", notchHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The argument is the duration in milliseconds, handed to Vibrator.vibrate.
     */
    @Override
    public void startVibrate(long mseconds) {
        ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(mseconds);
    }

    @Override
    public void startGravitySensor() {
        startSensor(Sensor.TYPE_GRAVITY);
    }

    @Override
    public void startGyroscopeSensor() {
        startSensor(Sensor.TYPE_GYROSCOPE);
    }

    /**
     * Registers at game rate with the shared listener; a device without that sensor only logs, and
     * the sensor listener never hears from it.
     */
    private void startSensor(int type) {
        SensorManager manager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager.getDefaultSensor(type);
        if (sensor == null) {
            LogUtils.i("UserCenterImpl--no sensor of type " + type);
            return;
        }
        manager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Starts the launch activity anew and ends this one.
     */
    @Override
    public void restartApp() {
        // NEW_TASK with CLEAR_TASK starts the launch activity in a fresh task, which is needed
        // when starting from the application context.
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void gotoMarket() {
        // Opens the store page of this package; with no app to handle it, view only logs.
        view("market://details?id=" + mContext.getPackageName());
    }

    /**
     * mode is the share of the screen an in-game web view would take; the browser shows it whole.
     */
    @Override
    public void goToWeb(String url, int mode) {
        // The mode is not used; the URL opens in whatever app handles ACTION_VIEW.
        view(url);
    }

    private void view(String uri) {
        try {
            // NEW_TASK is needed because the intent starts from the application context, not from
            // an activity.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            LogUtils.i("UserCenterImpl--nothing opens " + uri);
        }
    }

    @Override
    public void showPermissions(Activity activity) {
        // checkPermission fills denyPermissions. Only those entries are requested, and only on
        // Android M or later, where requestPermissions exists.
        CheckPermissionUtils.checkPermission(activity);
        if (!CheckPermissionUtils.denyPermissions.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(CheckPermissionUtils.denyPermissions.toArray(new String[0]),
                    REQUEST_CODE_PERMISSIONS);
        }
    }

    @Override
    public void jumpPhotoAlbum() {
        // The album needs an activity for its result, which comes back through onActivityResult
        // only if the activity forwards it.
        if (mActivity == null) {
            if (mPhotoAlbumListener != null) {
                mPhotoAlbumListener.onFail("no activity");
            }
            return;
        }
        mActivity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                REQUEST_CODE_PHOTO_ALBUM);
    }

    // ---- shares ----

    public void facebookShare(String imagePath) {
        // Image-only share: text and URL are sent as empty strings.
        share(SHARE_FACEBOOK, "", imagePath, "");
    }

    public void facebookShare(String text, String url) {
        share(SHARE_FACEBOOK, text, "", url);
    }

    public void twitterShare(String text, String imagePath, String url) {
        share(SHARE_TWITTER, text, imagePath, url);
    }

    public void googleShare(String text, String imagePath, String url) {
        share(SHARE_GOOGLE, text, imagePath, url);
    }

    private void share(int channel, String text, String imagePath, String url) {
        // Uses the application context and empty strings for the unused fields. The callbacks read
        // mShareListener when they fire, so changing the listener affects a share still in
        // progress.
        ShareImpl.getInstance().showShare(mContext, channel, "", text, imagePath, url, "", "", "", new ShareCallback() {
            @Override
            public void onSuccess() {
                if (mShareListener != null) {
                    mShareListener.onSuccess();
                }
            }

            @Override
            public void onCancel() {
                if (mShareListener != null) {
                    mShareListener.onCancel();
                }
            }

            @Override
            public void onError(String msg) {
                // The error text is only logged; the share listener's onError gets no message.
                LogUtils.i("UserCenterImpl--share error: " + msg);
                if (mShareListener != null) {
                    mShareListener.onError();
                }
            }
        });
    }

    // ---- listeners ----

    public void setOnShareListener(IShareListener listener) {
        mShareListener = listener;
    }

    @Override
    public void setPhotoAlbumListener(IPhotoAlbumListener listener) {
        mPhotoAlbumListener = listener;
    }

    @Override
    public void setSensorListener(ISensorListener listener) {
        mSensorListener = listener;
    }

    /**
     * Told at once when the loader has already answered.
     */
    @Override
    public void setLoaderListener(ILoaderLister listener) {
        // A listener set after init's loader has answered is told the result at once.
        mLoaderListener = listener;
        notifyLoader();
    }

    @Override
    public void setPayListener(IPayListener listener) {
        mPayListener = listener;
    }

    @Override
    public void setObtainSignListener(IObtainSignListener listener) {
        mObtainSignListener = listener;
    }

    @Override
    public void setLoginListener(ILoginListener listener) {
        mLoginListener = listener;
    }

    @Override
    public void setThirdLoginListener(IThirdLoginListener listener) {
        mThirdLoginListener = listener;
    }

    @Override
    public void setCreateOrderListener(ICreateOrderListener listener) {
        mCreateOrderListener = listener;
    }
}
