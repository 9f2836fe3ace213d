/*
 * Drives each SDK wrapper that UnityCallImpl exposes (ads, banner, map, push, share, GDT, O7) and
 * checks what reaches Unity or the recording stubs. Each test starts the app through Harness,
 * sometimes with a setting that turns a wrapper off. It then makes Unity's calls and asserts on
 * the adStatus JSON, on views in the content frame, or on the lists GdtAction.actions, O7SDK.calls
 * and UserCenterServer reports. Private state is read by reflection through field().
 */
package com.braletor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.braletor.activity.MainActivity;
import com.braletor.engine_common.SdkImpl.MapImpl;
import com.braletor.gdt.GdtAction;
import com.braletor.lib_billing.common.BillStartUp;
import com.braletor.lib_billing.common.LoginListener;
import com.braletor.unityCall.UnityCallImpl;
import com.braletor.usercenter.UserCenterServer;
import com.jinke.pushlib.xinge.XinGePushManager;
import com.outfit7.o7sdk.O7SDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkFacadesTest {

    /**
     * The declaring class is passed in explicitly because getDeclaredField cannot see inherited
     * fields. Pass owner as null for a static field.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static String adStatus() throws Exception {
        // Turns the last adStatus JSON into one line. For example,
        // {"ad_status":"adClose","ad_type":"video","is_complete":false} becomes "adClose video
        // false". is_complete is appended only when present.
        JSONObject status = new JSONObject(Harness.last("adStatus"));
        return status.getString("ad_status") + " " + status.getString("ad_type")
                + (status.has("is_complete") ? " " + status.getBoolean("is_complete") : "");
    }

    @Test
    public void adsReportEachStep() throws Exception {
        UnityCallImpl unity = Harness.unity(Harness.start());
        unity.initAd();
        // Showing before any fetch must fail.
        unity.showAd("video");
        assertEquals("adShowFail video", adStatus());
        unity.fetchAd("video");
        assertEquals("adFetchSuccess video", adStatus());
        unity.showAd("video");
        assertEquals("adShowSuccess video", adStatus());
        unity.closeAd("video");
        assertEquals("adClose video false", adStatus());
        // An empty ad type makes the fetch fail, and the type echoes back empty, which leaves the
        // trailing space in "adFetchFail ".
        unity.fetchAd("");
        assertEquals("adFetchFail ", adStatus());

        unity.fetchInterAd();
        unity.showInterAd();
        assertEquals("adClose inter true", adStatus());
        unity.fetchRewardAd();
        unity.showRewardAd();
        // A rewarded show sends three adStatus messages in order: adShowSuccess, then
        // adShowCmplete (spelled as the program sends it), then adClose with is_complete true.
        // count - 3 and count - 2 pick the first two of these.
        int count = Harness.sent("adStatus").size();
        assertEquals("adShowSuccess reward", new JSONObject(Harness.sent("adStatus").get(count - 3)).getString("ad_status") + " reward");
        assertEquals("adShowCmplete", new JSONObject(Harness.sent("adStatus").get(count - 2)).getString("ad_status"));
        assertEquals("adClose reward true", adStatus());
        // The ad fetched earlier was used up, so a second show without a fetch fails.
        unity.showRewardAd();
        assertEquals("adShowFail reward", adStatus());
    }

    @Test
    public void bannerIsPlacedShownHiddenAndRecycled() throws Exception {
        MainActivity activity = Harness.start();
        UnityCallImpl unity = Harness.unity(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        unity.initAd();
        // Showing a banner before a fetch fails and adds no view to the content frame.
        unity.showBannerAd(0);
        assertEquals("adShowFail banner", adStatus());
        assertEquals(0, content.getChildCount());

        unity.fetchBannerAd();
        unity.showBannerAd(0);
        assertEquals("adShowSuccess banner", adStatus());
        View banner = content.getChildAt(0);
        // Position 0 puts the banner at the top, centred horizontally.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        // The two-argument form places the banner by left and top margins. The frame still holds
        // one child, so the banner is not added a second time.
        unity.showBannerAd(10, 20);
        assertEquals(1, content.getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);

        unity.isShowBannerAd(false);
        assertEquals(View.GONE, content.getChildAt(0).getVisibility());
        unity.isShowBannerAd(true);
        assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());
        // Destroying the activity takes the banner view out of the content frame.
        Harness.controller.pause().stop().destroy();
        assertEquals(0, content.getChildCount());
    }

    /** Lets AMap's client run until Unity got n location messages from the device's GPS, or tries ran out. */
    private static void awaitLocations(LocationManager gps, int n, int tries) throws Exception {
        // Stops as soon as n location messages have arrived. The try limit makes a missing message
        // fail at the assertion instead of looping forever.
        for (int i = 0; i < tries && Harness.sent("locationMsg").size() < n; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // These coordinates are the ones the test later checks, to within 0.01.
            fix.setLatitude(31.23);
            fix.setLongitude(121.47);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            // Each fix carries both the current wall-clock time and the current elapsed-realtime
            // stamp.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(fix);
            // The sleep gives the client's own threads time to take the fix. Then one second of
            // main-looper time is run so that posted and delayed work delivers the message.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void mapSendsTheDevicesLocationToUnity() throws Exception {
        UnityCallImpl unity = Harness.unity(Harness.start());
        Context app = RuntimeEnvironment.getApplication();
        // The location permissions are granted after start, before the map is initialised.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        unity.initMap();
        unity.startLocation(2, true, 30000, 2000, true, true, false, 1, false, true, true, 1);
        awaitLocations(gps, 1, 100);
        JSONObject location = new JSONObject(Harness.last("locationMsg"));
        assertEquals(0, location.getInt("error_code"));
        assertEquals(31.23, location.getDouble("latitude"), 0.01);
        assertEquals(121.47, location.getDouble("longitude"), 0.01);
        unity.stopLocation();
        // Ten more fixes after stopLocation must still leave exactly one message.
        awaitLocations(gps, 2, 10);
        assertEquals(1, Harness.sent("locationMsg").size());
    }

    @Test
    public void mapWithoutAKeyOnlyLogs() throws Exception {
        // A bare "map_key" removes that setting. With no key, no client is created and Unity gets
        // nothing.
        UnityCallImpl unity = Harness.unity(Harness.start("map_key"));
        unity.initMap();
        unity.startLocation(2, true, 30000, 2000, true, false, false, 1, false, true, true, 1);
        assertNull(field(MapImpl.getInstance(), MapImpl.class, "mClient"));
        assertNull(Harness.last("locationMsg"));
    }

    @Test
    public void pushMessagesAreUnwrappedForUnity() throws Exception {
        Harness.start();
        XinGePushManager push = XinGePushManager.getInstance(RuntimeEnvironment.getApplication());
        // Types 3 and 5 carry JSON and are unwrapped to their "content" value, a non-JSON type 5
        // text goes through as it is, and type 1 is sent as it stands. Six dispatches give five
        // messages ending in an empty one, so one of the last two dispatches sends nothing and the
        // other an empty string.
        push.dispatch(1, "plain");
        push.dispatch(3, "{\"content\":\"from huawei\"}");
        push.dispatch(5, "{\"content\":\"from meizu\"}");
        push.dispatch(5, "meizu text");
        push.dispatch(2, "clicked");
        push.dispatch(3, "not json");
        assertEquals(Arrays.asList("plain", "from huawei", "from meizu", "meizu text", ""), Harness.sent("pushMsg"));
    }

    @Test
    public void pushOffRegistersNothing() throws Exception {
        // With push_xinge=1, no token and no error are sent, so registration never ran.
        Harness.start("push_xinge=1");
        assertTrue(Harness.sent("pushToken").isEmpty());
        assertTrue(Harness.sent("pushErrorMsg").isEmpty());
    }

    @Test
    public void shareOffDoesNothing() throws Exception {
        // With open_share=1, sharing sends neither success nor error.
        UnityCallImpl unity = Harness.unity(Harness.start("open_share=1"));
        unity.setOnShareListener();
        unity.facebookShare("Play with me", "https://example.org");
        assertNull(Harness.last("shareSuccess"));
        assertNull(Harness.last("shareError"));
    }

    @Test
    public void gdtIsToldOfStartResumeAndABillingLogin() throws Exception {
        Harness.start();
        // Starting records "init" and then "startApp" in the list the GDT stub keeps.
        assertEquals(Arrays.asList("init", "startApp"), GdtAction.actions);
        Object channel = field(null, BillStartUp.class, "sCommonPurchase");
        // The billing channel is held in BillStartUp's static sCommonPurchase, and its login
        // listener is declared in the channel's superclass. Calling loginSuccess on it plays a
        // channel login without the real SDK.
        LoginListener listener = (LoginListener) field(channel, channel.getClass().getSuperclass(), "mLoginListener");
        listener.loginSuccess("third", "Hero", 11, "p7", "token", "{}");
        assertEquals(Arrays.asList("init", "startApp", "register"), GdtAction.actions);
        assertEquals(11, new JSONObject(Harness.last("loginSuccess")).getInt("account_type"));
        // The third-party login is reported to the user centre once, with the account type, name,
        // token and the "p7" argument in the order shown and the gaps as empty strings.
        assertEquals(Arrays.asList("addThirdUser [11,\"Hero\",\"\",\"token\",\"p7\",\"\",\"\",\"{}\"]"),
                UserCenterServer.getInstance().getReports());

        // reset() emptied the actions list, so an empty list after open_gdt=1 means no GDT call
        // happened.
        Harness.start("open_gdt=1");
        assertTrue(GdtAction.actions.isEmpty());
    }

    @Test
    public void o7FollowsTheActivity() throws Exception {
        MainActivity activity = Harness.start();
        activity.startActivityForResult(new Intent("pick"), 9);
        // Request code 9 reaches O7SDK.onActivityResult.
        shadowOf(activity).receiveResult(new Intent("pick"), 0, null);
        Harness.controller.pause().stop().destroy();
        // O7 is told of create, resume, activity result, pause and destroy, in that order. The
        // start and stop steps add no entries.
        assertEquals(Arrays.asList("setEnableLogs true", "onCreate", "onResume", "onActivityResult 9", "onPause",
                "onDestroy"), O7SDK.calls);

        Harness.start("open_o7=1");
        assertTrue(O7SDK.calls.isEmpty());
    }
}
