/*
 * Drives the app through its Unity-facing bridge under Robolectric and checks two things: what
 * each call sends back to Unity, and what reaches UserCenterServer. Each test starts an activity
 * through Harness, sometimes with a config line such as "single=1" or CENTRAL, and takes the
 * UnityCallImpl for that activity. It then reads the messages Harness captured by name (last,
 * sent) or the EventBus events it recorded by id (record). Server state is reached through
 * UserCenterServer.getInstance(), whose setPaid switches order queries from unpaid to paid.
 */
package com.braletor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Vibrator;

import com.braletor.activity.MainActivity;
import com.braletor.engine_common.event.EventBus;
import com.braletor.unityCall.UnityCallImpl;
import com.braletor.usercenter.UserCenterServer;
import com.braletor.utils.SpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric supplies the Android framework, so system services such as the vibrator, sensor
 * manager, connectivity manager and content resolver are shadows the tests can drive and inspect.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * Config line handed to Harness.start in the two central-pay tests; with it, showPay answers
     * through the pay listener with paying and then payFail or paySuccess.
     */
    private static final String CENTRAL = "lib_billing_reflex_class_name=BlackPurchaseManager";

    /**
     * Clearing the active network info makes ConnectivityManager report no active network, which
     * is how tests reach the offline branches (loader fail, pay code 9999).
     */
    private static void networkDown() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * One fixed purchase with all fourteen arguments, so the three calls in the order test differ
     * only in login and network state; iap_id "coins_60" and cp open id "open" are checked later
     * in the created order.
     */
    private static void launchPurchase(UnityCallImpl unity) {
        unity.launchPurchase("coins_60", "cp-1", "extra", 600, "CNY", 3, "r1", "open", "Hero", 0, 12, 1, "huawei", "60 coins");
    }

    /**
     * Returns a mutable HashMap because the sign test adds sign_type to it and then changes that
     * entry between two events.
     */
    private static Map<String, String> values(String key, String value) {
        Map<String, String> values = new HashMap<>();
        values.put(key, value);
        return values;
    }

    @Test
    public void loaderKeepsTheIdsAndTellsUnityAfterTheFact() throws Exception {
        MainActivity activity = Harness.start();
        // The ids are expected in preferences right after start, before setLoaderListener is
        // called; the listener only reports success after the fact.
        assertEquals(11, SpUtils.getInt(activity, "distributor_id"));
        assertEquals(1001, SpUtils.getInt(activity, "channel_id"));
        Harness.unity(activity).setLoaderListener();
        assertEquals("loader success", Harness.last("loaderSuccess"));
        // getConfigKeys must expose the same stored ids as JSON.
        JSONObject keys = new JSONObject(Harness.unity(activity).getConfigKeys());
        assertEquals(11, keys.getInt("distributor_id"));
        assertEquals(1001, keys.getInt("channel_id"));
    }

    @Test
    public void loaderFailsOfflineAndWithAnUnknownApp() throws Exception {
        // Offline, the loader is expected to fail.
        networkDown();
        Harness.unity(Harness.start()).setLoaderListener();
        assertEquals("loader fail", Harness.last("loaderFail"));

        // "none" is not a number, so if it reaches UserCenterServer.loader as the app id,
        // Integer.parseInt throws and the answer is BAD_REQUEST; no channel_id may then be stored.
        MainActivity activity = Harness.start("app_id=none");
        Harness.unity(activity).setLoaderListener();
        assertEquals("loader fail", Harness.last("loaderFail"));
        assertFalse(new JSONObject(Harness.unity(activity).getConfigKeys()).has("channel_id"));
    }

    @Test
    public void centralLoginGivesAGuestAndLogoutEndsIt() throws Exception {
        // With single=1, showLogin gives a guest login: account_type 0 and a user id built as "u"
        // plus a hex hash, as UserCenterServer.session makes it.
        UnityCallImpl unity = Harness.unity(Harness.start("single=1"));
        unity.showLogin();
        JSONObject login = new JSONObject(Harness.last("loginSuccess"));
        assertEquals("guest", login.getString("mode"));
        assertEquals(0, login.getInt("account_type"));
        assertTrue(login.getString("user_id").startsWith("u"));
        unity.logout();
        assertEquals("logoutSuccess", Harness.last("logoutSuccess"));
        // After logout, getFriendList is expected to send an empty getFriendsList message.
        unity.getFriendList();
        assertEquals("", Harness.last("getFriendsList"));
    }

    @Test
    public void thirdPartyLoginUsesTheExtraDataAndRefusesBadData() throws Exception {
        UnityCallImpl unity = Harness.unity(Harness.start());
        // record(1105) and record(1108) collect the success and failure events, so the sizes check
        // that each login fires exactly one of them.
        List<Object> success = Harness.record(1105);
        List<Object> failure = Harness.record(1108);
        // extra_str is itself a JSON string; thirdLogin parses it again and takes playerId as
        // open_id, so "p7" comes back and account_type 11 passes through unchanged.
        unity.loginThirdAccount("{\"extra_str\":\"{\\\"playerId\\\":\\\"p7\\\"}\",\"account_type\":11}");
        JSONObject login = new JSONObject(Harness.last("loginSuccess"));
        assertEquals("p7", login.getString("open_id"));
        assertEquals(11, login.getInt("account_type"));
        assertEquals(1, success.size());

        // Without extra_str, getString throws JSONException in thirdLogin, which answers
        // BAD_REQUEST; loginError must carry that code and the failure event must fire once.
        unity.loginThirdAccount("{\"account_type\":11}");
        assertEquals(UserCenterServer.BAD_REQUEST, new JSONObject(Harness.last("loginError")).getInt("code"));
        assertEquals(1, failure.size());
    }

    @Test
    public void centralPayFailsWhileUnpaidAndSucceedsOncePaid() throws Exception {
        UnityCallImpl unity = Harness.unity(Harness.start(CENTRAL));
        // A login comes first so the order has a session to be created under.
        unity.showLogin();
        unity.setPayListener();
        unity.showPay("coins_60", "cp-1", "", 600, "CNY", 3, "r1", "Hero", 0, 12, 1, "60 coins");
        // The order id is read from the paying message and must appear in the unpaid message,
        // because queryOrder builds it as "order <id> is unpaid".
        String orderId = new JSONObject(Harness.last("paying")).getString("order_id");
        JSONObject fail = new JSONObject(Harness.last("payFail"));
        assertEquals(UserCenterServer.ORDER_UNPAID, fail.getInt("code"));
        assertTrue(fail.getString("message").contains(orderId));

        // From here queryOrder returns the stored order itself (code 0), so the JSON form of
        // launchPurchase makes a second order and reaches paySuccess; paying has then been sent
        // twice, once per order.
        UserCenterServer.getInstance().setPaid(true);
        unity.launchPurchase("{\"iap_id\":\"coins_6\",\"real_currency_amount\":60}");
        JSONObject paid = new JSONObject(Harness.last("paySuccess"));
        assertEquals("coins_6", paid.getString("iap_id"));
        assertEquals(2, Harness.sent("paying").size());

        // A string that is not JSON must end as payFail with BAD_REQUEST.
        unity.launchPurchase("not an order");
        assertEquals(UserCenterServer.BAD_REQUEST, new JSONObject(Harness.last("payFail")).getInt("code"));
    }

    @Test
    public void thirdPartyOrderIsCreatedForALoggedInPlayerOnly() throws Exception {
        UnityCallImpl unity = Harness.unity(Harness.start());
        // 1106 collects created orders, 1109 refused ones.
        List<Object> created = Harness.record(1106);
        List<Object> refused = Harness.record(1109);
        unity.setCreateOrderListener();
        launchPurchase(unity);
        // Before showLogin there is no session, and the whole payFail text is fixed: code 1203,
        // the value of NOT_LOGGED_IN, with the bridge's own message.
        assertEquals("{\"code\":1203,\"message\":\"用户未登录\"}", Harness.last("payFail"));
        assertEquals(1, refused.size());

        unity.showLogin();
        launchPurchase(unity);
        // The created event carries the order as a JSON string; createOrder copies every request
        // field into it and adds an id of "JK" plus a counter, hence the prefix check.
        JSONObject order = new JSONObject((String) created.get(0));
        assertEquals("coins_60", order.getString("iap_id"));
        assertEquals("open", order.getString("cp_open_id"));
        assertTrue(order.getString("order_id").startsWith("JK"));

        // Offline, the same purchase is expected to fail with code 9999.
        networkDown();
        launchPurchase(unity);
        assertEquals(9999, new JSONObject(Harness.last("payFail")).getInt("code"));
    }

    @Test
    public void signRequestAnswersTheDigestOrAPayFail() throws Exception {
        Harness.start();
        List<Object> signed = Harness.record(1107);
        List<Object> unsigned = Harness.record(1110);
        // Event 1101 asks for a sign; MD5 over the UTF-8 bytes of "abc" gives the digest asserted
        // below, written as two lowercase hex digits per byte.
        Map<String, String> request = values("sign_str", "abc");
        request.put("sign_type", "md5");
        EventBus.getInstance().fireEvent(1101, request);
        assertEquals("900150983cd24fb0d6963f7d28e17f72", new JSONObject((String) signed.get(0)).getString("sign"));

        // "none" names no MessageDigest algorithm, so sign catches NoSuchAlgorithmException and
        // answers BAD_REQUEST; the unsigned event 1110 must fire once, and payFail must carry that
        // code.
        request.put("sign_type", "none");
        EventBus.getInstance().fireEvent(1101, request);
        assertEquals(1, unsigned.size());
        assertEquals(UserCenterServer.BAD_REQUEST, new JSONObject(Harness.last("payFail")).getInt("code"));
    }

    @Test
    public void orderChecksReportThroughThePayListener() throws Exception {
        UnityCallImpl unity = Harness.unity(Harness.start(CENTRAL));
        unity.showLogin();
        unity.setPayListener();
        unity.showPay("coins_60", "cp-1", "", 600, "CNY", 3, "r1", "Hero", 0, 12, 1, "60 coins");
        String orderId = new JSONObject(Harness.last("paying")).getString("order_id");
        // Paid before the checks, so each of the three lookups below finds the order and answers
        // paySuccess.
        UserCenterServer.getInstance().setPaid(true);

        // Three event ids look up the same order from differently shaped payloads: a bare
        // orderInfo, an order_id inside extra_str JSON, and jk_order_id; each must end in
        // paySuccess.
        EventBus.getInstance().fireEvent(1102, values("orderInfo", orderId));
        EventBus.getInstance().fireEvent(1103, values("extra_str", "{\"order_id\":\"" + orderId + "\"}"));
        EventBus.getInstance().fireEvent(1104, values("jk_order_id", orderId));
        assertEquals(3, Harness.sent("paySuccess").size());

        // An unknown id gets NO_ORDER from queryOrder, while extra_str that is not JSON must give
        // BAD_REQUEST.
        EventBus.getInstance().fireEvent(1104, values("jk_order_id", "JK404"));
        assertEquals(UserCenterServer.NO_ORDER, new JSONObject(Harness.last("payFail")).getInt("code"));
        EventBus.getInstance().fireEvent(1103, values("extra_str", "no json"));
        assertEquals(UserCenterServer.BAD_REQUEST, new JSONObject(Harness.last("payFail")).getInt("code"));
    }

    @Test
    public void reportsReachTheServerWithTheirValues() throws Exception {
        UnityCallImpl unity = Harness.unity(Harness.start());
        // Each report call must reach the server as one entry, in call order, written by report as
        // the event name, a space and the JSON array of arguments; customizeEvent(2, "two")
        // becomes customizeEvent [2,"two"], and no arguments give [].
        unity.customizeEvent(1);
        unity.customizeEvent(2, "two");
        unity.adCustomizeEvent(3);
        unity.adCustomizeEvent(4, "four");
        unity.customizeEventToALiYun(5, "{}");
        unity.roleLogin(3, "r1", "Hero", 9, 12, 0, 1, 0, 0, 5, "", 0);
        unity.roleRegister(3, "r1", "Hero", 9, 1, 0, 0, 0, 0, 0, "", 0);
        unity.alterCurrency(6, "buy", "v", 3, "r1", 12, 1, 5, 100, 1, "gold", 200, "shop");
        unity.taskStart(7, "t", 10, 0, 1);
        unity.taskProcessing(7, "t", 2, 10, 1, 1);
        unity.taskFinish(7, "t", 20, 2, 1);
        unity.stepStart(8, "s", 0);
        unity.stepEnd(8, "s", 5);
        unity.payRequest(3, "r1", 12, 1, 5, "coins", 600, "CNY", "JK1", "huawei", 60);
        unity.paySuccess(3, "r1", 12, 1, 5, "coins", 600, "CNY", "JK1", "huawei", 60);
        unity.payFail(3, "r1", 12, 1, 5, "coins", 600, "CNY", "JK1", "huawei", 60);
        unity.payCancel(3, "r1", 12, 1, 5, "coins", 600, "CNY", "JK1", "huawei", 60);
        unity.operateFinal(9, "op");
        unity.postCrashLog("crash");
        unity.postErrorLog("error");
        unity.accountAuthToGameTime();
        unity.logAchievedLevelEvent("10");
        unity.logJoinGroupEvent("g", "g1", "t");
        unity.logCompletedTutorialEvent("tut", true);
        unity.logCreateGroupEvent("g", "g1", "t", "guild");
        unity.logPurchasedEvent("p1", 2, "gem", "gem1", "USD", 0.99);
        assertEquals(Arrays.asList("customizeEvent [1]", "customizeEvent [2,\"two\"]", "adCustomizeEvent [3]",
                "adCustomizeEvent [4,\"four\"]", "customizeEventToALiYun [5,\"{}\"]",
                "roleLogin [3,\"r1\",\"Hero\",9,12,0,1,0,0,5,\"\",0]", "roleRegister [3,\"r1\",\"Hero\",9,1,0,0,0,0,0,\"\",0]",
                "alterCurrency [6,\"buy\",\"v\",3,\"r1\",12,1,5,100,1,\"gold\",200,\"shop\"]",
                "taskStart [7,\"t\",10,0,1]", "taskProcessing [7,\"t\",2,10,1,1]", "taskFinish [7,\"t\",20,2,1]",
                "stepStart [8,\"s\",0]", "stepEnd [8,\"s\",5]",
                "payRequest [3,\"r1\",12,1,5,\"coins\",600,\"CNY\",\"JK1\",\"huawei\",60]",
                "paySuccess [3,\"r1\",12,1,5,\"coins\",600,\"CNY\",\"JK1\",\"huawei\",60]",
                "payFail [3,\"r1\",12,1,5,\"coins\",600,\"CNY\",\"JK1\",\"huawei\",60]",
                "payCancel [3,\"r1\",12,1,5,\"coins\",600,\"CNY\",\"JK1\",\"huawei\",60]",
                "operateFinal [9,\"op\"]", "postCrashLog [\"crash\"]", "postErrorLog [\"error\"]",
                "accountAuthToGameTime []", "logAchievedLevelEvent [\"10\"]", "logJoinGroupEvent [\"g\",\"g1\",\"t\"]",
                "logCompletedTutorialEvent [\"tut\",true]", "logCreateGroupEvent [\"g\",\"g1\",\"t\",\"guild\"]",
                "logPurchasedEvent [\"p1\",2,\"gem\",\"gem1\",\"USD\",0.99]"), UserCenterServer.getInstance().getReports());
    }

    @Test
    public void friendListNamesTheOtherPlayers() throws Exception {
        UnityCallImpl unity = Harness.unity(Harness.start("single=1"));
        // A second guest session on another device id gives this player exactly one other account,
        // since friends lists every session except the caller's token, and guest names start with
        // "Guest ".
        UserCenterServer.getInstance().guestLogin("other-device");
        unity.showLogin();
        unity.getFriendList();
        JSONArray friends = new JSONArray(Harness.last("getFriendsList"));
        assertEquals(1, friends.length());
        assertTrue(friends.getJSONObject(0).getString("account_name").startsWith("Guest"));
    }

    @Test
    public void deviceVibratesSensesAndDescribesItself() throws Exception {
        MainActivity activity = Harness.start();
        UnityCallImpl unity = Harness.unity(activity);
        unity.startVibrate(300);
        // The shadow vibrator keeps the last duration, which must equal the 300 ms asked for.
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        // Sensors are added before the start calls so the manager has them to hand out when
        // listeners are registered.
        shadowOf(sensors).addSensor(gravity);
        shadowOf(sensors).addSensor(gyroscope);
        unity.setSensorListener();
        unity.startGravitySensor();
        unity.startGyroscopeSensor();
        // Values are x, y, z and go to every registered listener, so the gravity message must
        // carry y 9.5 and the gyroscope message z 3.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{0f, 9.5f, 1f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyroscope, new float[]{1f, 2f, 3f}).build());
        assertEquals(9.5, new JSONObject(Harness.last("gravityMsg")).getDouble("y"), 0.001);
        assertEquals(3, new JSONObject(Harness.last("gyroscopeMsg")).getDouble("z"), 0.001);

        // Under this runner, sdk_int is expected to be 35 and no notch is expected.
        assertEquals(35, new JSONObject(unity.getPhoneMessages()).getInt("sdk_int"));
        assertFalse(new JSONObject(unity.getPhoneNotchInfo()).getBoolean("has_notch"));
    }

    @Test
    public void restartMarketWebAndPermissionsStartTheirIntents() throws Exception {
        MainActivity activity = Harness.start();
        UnityCallImpl unity = Harness.unity(activity);
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // getNextStartedActivity hands out started intents oldest first and removes each, so the
        // three checks must follow the call order market, web, restart.
        unity.gotoMarket();
        assertEquals(Uri.parse("market://details?id=com.braletor.game"), app.getNextStartedActivity().getData());
        unity.goToWeb("https://example.org/news", 80);
        assertEquals(Uri.parse("https://example.org/news"), app.getNextStartedActivity().getData());
        unity.restartApp();
        Intent restart = app.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent must clear the task, and the current activity must be finishing.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());

        // READ_PHONE_STATE is denied first so that showPermissions has it to request; it must be
        // the only permission asked.
        app.denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
        unity.showPermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(android.Manifest.permission.READ_PHONE_STATE), Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void photoAlbumGivesThePickedImageOrAFailure() throws Exception {
        MainActivity activity = Harness.start();
        UnityCallImpl unity = Harness.unity(activity);
        unity.setPhotoAlbumListener();
        unity.jumpPhotoAlbum();
        // jumpPhotoAlbum must start an ACTION_PICK for a result; this intent is reused below to
        // answer that request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The content resolver shadow serves these bytes for the picked URI; the bridge is
        // expected to copy them to a file and send its path, and that file must read "jpeg".
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream("jpeg".getBytes()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals("jpeg", new String(Files.readAllBytes(Paths.get(Harness.last("photoAlbumSuccess")))));

        unity.jumpPhotoAlbum();
        // A cancelled pick with no data must produce photoAlbumError.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("photo album cancelled", Harness.last("photoAlbumError"));
    }

    @Test
    public void sharesReportSuccessCancelAndError() throws Exception {
        UnityCallImpl unity = Harness.unity(Harness.start());
        unity.setOnShareListener();
        // ShareSDKUtils as shown succeeds when any field is set, cancels when all are empty, and
        // fails when a local image path without "://" does not exist. So these calls give two
        // successes, then a cancel, then an error for /missing/shot.jpg.
        unity.facebookShare("Play with me", "https://example.org");
        unity.googleShare("Play", "", "https://example.org");
        assertEquals(2, Harness.sent("shareSuccess").size());
        unity.facebookShare("");
        assertEquals("shareCancel", Harness.last("shareCancel"));
        unity.twitterShare("Play", "/missing/shot.jpg", "");
        assertEquals("shareError", Harness.last("shareError"));
    }
}
