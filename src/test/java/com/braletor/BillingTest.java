/*
 * Robolectric tests that drive billing from the game's side through MainActivity, then check what
 * reaches the game and the Huawei agent. Each test starts the activity through Harness, sometimes
 * with a settings line, and calls the game-facing methods that Harness.unity returns. It reads the
 * last message sent under a callback name with Harness.last, or all such messages with
 * Harness.sent. Harness.record collects the data of one EventBus id so that login and sign
 * payloads can be checked. Switches on HMSAgent and UserCenterServer, such as the login result and
 * the paid state, are set before acting.
 */
package com.braletor;

import com.braletor.activity.MainActivity;
import com.braletor.engine_common.event.EventBus;
import com.braletor.lib_billing.common.BillStartUp;
import com.braletor.usercenter.UserCenterServer;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * This is the shared fourteen-argument pay call: product coins_60, 600 in CNY, server 3, role
     * r1 named Hero. The paid test expects 600 back as real_currency_amount.
     */
    private static void launchPay(MainActivity activity) {
        Harness.unity(activity).launchPay("coins_60", "cp-1", "extra", 600, "CNY", 3, "r1", "open", "Hero", 0, 12, 1,
                "huawei", "60 coins");
    }

    @Test
    public void huaweiChannelFollowsTheLifecycleWithItsFloatWindow() throws Exception {
        // The float window must follow visibility: shown after start, resume and restart, and
        // hidden after pause, stop and destroy.
        Harness.start();
        assertTrue(HMSAgent.Game.floatWindowShown);
        Harness.controller.pause();
        assertFalse(HMSAgent.Game.floatWindowShown);
        Harness.controller.resume();
        assertTrue(HMSAgent.Game.floatWindowShown);
        Harness.controller.pause().stop();
        assertFalse(HMSAgent.Game.floatWindowShown);
        Harness.controller.restart();
        assertTrue(HMSAgent.Game.floatWindowShown);
        Harness.controller.destroy();
        assertFalse(HMSAgent.Game.floatWindowShown);
    }

    @Test
    public void huaweiLoginReachesUnityThroughTheUserCentre() throws Exception {
        MainActivity activity = Harness.start();
        // Collects the payloads of event 1105, the third-party login result, so that its access
        // token can be compared with the one in loginSuccess.
        List<Object> thirdLogins = Harness.record(1105);
        Harness.unity(activity).showLogin();
        JSONObject login = new JSONObject(Harness.last("loginSuccess"));
        // 11 is Constant.HUAWEI, the account type that both Huawei paths report.
        assertEquals(11, login.getInt("account_type"));
        // The expected open_id is the String hash of the package name, made non-negative with
        // Math.abs and written as decimal text.
        assertEquals(String.valueOf(Math.abs(activity.getPackageName().hashCode())), login.getString("open_id"));
        assertEquals(login.getString("access_token"), new JSONObject((String) thirdLogins.get(0)).getString("access_token"));
    }

    @Test
    public void loginAskedBeforeExtraInitialisationWaitsForTheConnection() throws Exception {
        Harness.start();
        Harness.controller.pause().stop().destroy();
        // The second activity is only created, never started or resumed, so showLogin arrives
        // before the extra initialisation.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        Harness.unity(activity).showLogin();
        assertNull(Harness.last("loginSuccess"));
        // loginSuccess must appear only after Harness.idle lets the waiting work run.
        Harness.idle();
        assertEquals(11, new JSONObject(Harness.last("loginSuccess")).getInt("account_type"));
    }

    @Test
    public void huaweiLoginFailureIsALoginError() throws Exception {
        MainActivity activity = Harness.start();
        // Makes the next Huawei login return code 7. The channel must report this as loginError
        // with code -1, CommonPurchase.LOGIN_ERROR, and with the 7 inside the message.
        HMSAgent.Game.setLoginResult(7);
        Harness.unity(activity).showLogin();
        JSONObject error = new JSONObject(Harness.last("loginError"));
        assertEquals(-1, error.getInt("code"));
        assertEquals("HUAWEI_LOGIN_FAILURE : CODE 7", error.getString("message"));
        assertNull(Harness.last("loginSuccess"));
    }

    @Test
    public void logoutHidesTheFloatWindowAndTellsUnityOnce() throws Exception {
        MainActivity activity = Harness.start();
        Harness.unity(activity).showLogin();
        // After logout, exactly one logoutSuccess must reach the game and the float window must be
        // hidden.
        Harness.unity(activity).logout();
        assertFalse(HMSAgent.Game.floatWindowShown);
        assertEquals(1, Harness.sent("logoutSuccess").size());
    }

    @Test
    public void roleInfoIsSavedWithHmsAndBadRoleInfoIsNot() throws Exception {
        MainActivity activity = Harness.start();
        // Event 1012 carries role info. Data that is not JSON must be dropped without throwing,
        // since fireEvent runs on this thread, and without saving player info.
        EventBus.getInstance().fireEvent(1012, "not json");
        assertNull(HMSAgent.Game.savedPlayerInfo);

        // The role fields come back as strings: server 3 becomes area, level 12 becomes rank, Hero
        // becomes role, and 5 becomes sociaty.
        Harness.unity(activity).roleLogin(3, "r1", "Hero", 0, 12, 0, 1, 0, 0, 5, "", 0);
        GamePlayerInfo info = HMSAgent.Game.savedPlayerInfo;
        assertEquals("3", info.area);
        assertEquals("12", info.rank);
        assertEquals("Hero", info.role);
        assertEquals("5", info.sociaty);
    }

    @Test
    public void unpaidHuaweiPayGivesPayFailWithTheChannelMessage() throws Exception {
        MainActivity activity = Harness.start();
        // Records the payloads of event 1107, the sign results, so the length of the sign can be
        // checked.
        List<Object> signs = Harness.record(1107);
        Harness.unity(activity).showLogin();
        Harness.unity(activity).setPayListener();
        launchPay(activity);
        // payFail must have the shape that CommonPurchase.getPayMessage builds: the channel's
        // code, the product as iap_id, and order_id.
        JSONObject fail = new JSONObject(Harness.last("payFail"));
        assertEquals(HMSAgent.Pay.UNPAID, fail.getInt("code"));
        assertEquals("coins_60", fail.getString("iap_id"));
        assertTrue(fail.getString("order_id").startsWith("JK"));
        // The first sign payload must hold a sign that is 32 characters long.
        assertEquals(32, new JSONObject((String) signs.get(0)).getString("sign").length());
    }

    @Test
    public void paidHuaweiPayIsCheckedWithQueryOrder() throws Exception {
        MainActivity activity = Harness.start();
        // Both the Huawei payment and the user centre order are switched to paid, so the flow
        // should end in paySuccess.
        HMSAgent.Pay.setPaid(true);
        UserCenterServer.getInstance().setPaid(true);
        Harness.unity(activity).showLogin();
        Harness.unity(activity).setPayListener();
        launchPay(activity);
        JSONObject paid = new JSONObject(Harness.last("paySuccess"));
        assertEquals("coins_60", paid.getString("iap_id"));
        assertEquals(600, paid.getInt("real_currency_amount"));
        assertNull(Harness.last("payFail"));
    }

    @Test
    public void deprecatedLaunchPayHandsTheOrderToTheCentralPath() throws Exception {
        MainActivity activity = Harness.start();
        Harness.unity(activity).showLogin();
        Harness.unity(activity).setPayListener();
        // The older twelve-argument launchPay goes to the central path. Its paying message carries
        // order and role keys side by side at the top level.
        Harness.unity(activity).launchPay("coins_60", "cp-1", "extra", 600, "CNY", 3, "r1", "open", "Hero", 12, 1, "huawei");
        JSONObject order = new JSONObject(Harness.last("paying"));
        assertEquals("coins_60", order.getString("iap_id"));
        assertEquals(3, order.getInt("server_id"));
        assertEquals("Hero", order.getString("role_name"));
        // With no paid switch set, the central path then fails with the user centre's unpaid code.
        assertEquals(UserCenterServer.ORDER_UNPAID, new JSONObject(Harness.last("payFail")).getInt("code"));
    }

    @Test
    public void blackPurchaseManagerLogsInPaysAndLogsOutThroughTheUserCentre() throws Exception {
        // The setting names a plain class, which CommonPurchaseFactory looks up in the package
        // com.braletor.bill.
        MainActivity activity = Harness.start("lib_billing_reflex_class_name=BlackPurchaseManager");
        assertTrue(BillStartUp.isJinke);
        Harness.unity(activity).showLogin();
        assertEquals("guest", new JSONObject(Harness.last("loginSuccess")).getString("mode"));
        Harness.unity(activity).setPayListener();
        launchPay(activity);
        assertEquals("coins_60", new JSONObject(Harness.last("paying")).getString("iap_id"));
        Harness.unity(activity).logout();
        assertEquals(1, Harness.sent("logoutSuccess").size());
        // This channel must never save player info with the Huawei agent.
        assertNull(HMSAgent.Game.savedPlayerInfo);
    }

    @Test
    public void withoutAReflexClassNameEveryBillingCallOnlyLogs() throws Exception {
        // The key is given with no value, so getPermissions answers null, and login and logout
        // send nothing to the game.
        MainActivity activity = Harness.start("lib_billing_reflex_class_name");
        assertNull(BillStartUp.getPermissions());
        Harness.unity(activity).showLogin();
        Harness.unity(activity).logout();
        assertFalse(HMSAgent.Game.floatWindowShown);
        assertNull(Harness.last("loginSuccess"));
        assertNull(Harness.last("loginError"));
        assertNull(Harness.last("logoutSuccess"));
    }
}
