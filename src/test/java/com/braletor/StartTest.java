/*
 * Checks what MainActivity does over its lifecycle and on the back key, screen capture, config
 * query and refused permissions. Most tests start the app through Harness and watch the EventBus
 * or Unity's messages. The lifecycle test instead builds a second activity with its own
 * controller, so it can step through each stage and record the event ids and data in order.
 */
package com.braletor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;

import com.braletor.activity.MainActivity;
import com.braletor.engine_common.event.ActivityResult;
import com.braletor.engine_common.event.EventBus;
import com.braletor.engine_common.event.EventListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void lifecycleFiresItsEventsInOrder() throws Exception {
        // Harness.start makes the process clean, and listeners are added only afterwards. The
        // first activity's own startup events are therefore not recorded.
        Harness.start();
        final List<String> events = new ArrayList<>();
        final List<Object> data = new ArrayList<>();
        EventListener recorder = new EventListener() {
            @Override
            public void onEvent(int type, Object value) {
                events.add(String.valueOf(type));
                data.add(value);
            }
        };
        // One recorder listens on all of these ids, so the events list shows the order they fired
        // in, across ids.
        for (int id : new int[]{-5, -3, -1, -2, -7, -4, -6, -9, -12, -13, 1011}) {
            EventBus.getInstance().addListener(id, recorder);
        }
        Bundle saved = new Bundle();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create(saved);
        assertEquals("[-5]", events.toString());
        // The identity check shows that the very Bundle passed to create is the event's data, not
        // a copy.
        assertTrue(data.get(0) == saved);
        Harness.idle();
        // 1011 arrives only after the looper runs, so it is posted rather than fired during
        // create.
        assertEquals("[-5, 1011]", events.toString());
        events.clear();
        data.clear();

        controller.start().resume().pause().stop();
        Intent result = new Intent("result");
        controller.get().startActivityForResult(new Intent("pick"), 7);
        shadowOf(controller.get()).receiveResult(new Intent("pick"), android.app.Activity.RESULT_OK, result);
        controller.restart();
        Intent next = new Intent("next");
        controller.newIntent(next);
        controller.destroy();
        // The ActivityResult from the request with code 7 is the data at index 5, and the new
        // intent is the data at index 8. -3 shows up a second time after restart.
        assertEquals("[-3, -1, -2, -7, -4, -9, -12, -3, -13, -6]", events.toString());
        ActivityResult activityResult = (ActivityResult) data.get(5);
        assertEquals(7, activityResult.requestCode);
        assertTrue(activityResult.data == result);
        assertTrue(data.get(8) == next);
    }

    @Test
    public void backKeyIsConsumedAndAsksUnityForItsExitWindow() throws Exception {
        MainActivity activity = Harness.start();
        List<Object> fired = Harness.record(-10);
        // The back key is reported as handled and fires -10 once. Unity is then asked
        // "isExitWindow".
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, fired.size());
        assertEquals("isExitWindow", Harness.last("isExitWindow"));
    }

    @Test
    public void backKeyWithAChannelExitWindowSendsNothing() throws Exception {
        // With exit_window=1, the key is still consumed, but nothing goes to Unity.
        MainActivity activity = Harness.start("exit_window=1");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(Harness.last("isExitWindow"));
    }

    @Test
    public void captureAsksUnityForTheFileAndPostsTheOutcome() throws Exception {
        MainActivity activity = Harness.start();
        List<Object> outcomes = Harness.record(1015);
        // Firing -5000 makes the program ask Unity to save a capture to a path built from external
        // storage, "unity3d", the app id and a fixed file name.
        EventBus.getInstance().fireEvent(-5000);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/unity3d/1001/dessertchain.jpg";
        assertEquals(path, Harness.last("getCapture"));

        // The file exists at this point, as the later delete succeeding shows. Completion then
        // posts the path under 1015.
        Harness.unity(activity).getCaptureCompleted(path);
        Harness.idle();
        assertEquals(path, outcomes.get(0));

        assertTrue(new File(path).delete());
        // With the file gone, the same completion call posts getCaptureScreenFailMsg instead of
        // the path.
        Harness.unity(activity).getCaptureCompleted(path);
        Harness.idle();
        assertEquals(MainActivity.getCaptureScreenFailMsg, outcomes.get(1));
    }

    @Test
    public void getConfigKeysGivesTheSettingsAsJson() throws Exception {
        MainActivity activity = Harness.start();
        // getConfigKeys returns the settings as one JSON object of string values.
        JSONObject keys = new JSONObject(Harness.unity(activity).getConfigKeys());
        assertEquals("HuaweiSinglePurchaseManager", keys.getString("lib_billing_reflex_class_name"));
        assertEquals("1001", keys.getString("app_id"));
        assertEquals("0", keys.getString("exit_window"));
    }

    @Test
    public void deniedPermissionStopsLoginAndPayAndIsRequested() throws Exception {
        MainActivity activity = Harness.start("single=1");
        // The phone permission is denied after start, so the grant made by Harness is undone
        // before the Unity calls.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);

        Harness.unity(activity).showLogin();
        // A login refused for a missing permission reports code 9998 and asks for the permission
        // with request code 1000.
        assertEquals(9998, new JSONObject(Harness.last("loginError")).getInt("code"));
        assertNull(Harness.last("loginSuccess"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        assertEquals("[android.permission.READ_PHONE_STATE]", java.util.Arrays.toString(request.requestedPermissions));

        Harness.unity(activity).launchPay("iap", "cp", "", 600, "CNY", 1, "role", "open", "name", 0, 1, 0, "pay", "goods");
        // A refused pay also reports 9998, but requests the permission with code 1001. That
        // difference is how a later grant is routed.
        assertEquals(9998, new JSONObject(Harness.last("payFail")).getInt("code"));
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
