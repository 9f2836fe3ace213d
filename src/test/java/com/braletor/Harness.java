/*
 * Gives the tests one way to start the app from a blank process and to read what came out of it.
 * start() first clears the static fields of every class in PROCESS_STATE. It then builds the
 * settings and writes the test's overrides into them. After that it runs Application.onCreate and
 * MainActivity's setup, and drains the main looper. That order matters: settings written after
 * onCreate or after the activity is built would miss startup. record, sent and last read results
 * afterwards, from EventBus listeners and from UnityPlayer.messages.
 */
package com.braletor;

import android.app.Application;
import android.os.Looper;

import com.braletor.activity.MainActivity;
import com.braletor.adnetwork.AdNetwork;
import com.braletor.bill.HuaweiSinglePurchaseManager;
import com.braletor.engine_common.SdkImpl.AdImpl;
import com.braletor.engine_common.SdkImpl.GdtImpl;
import com.braletor.engine_common.SdkImpl.MapImpl;
import com.braletor.engine_common.SdkImpl.O7SdkImpl;
import com.braletor.engine_common.SdkImpl.PushImpl;
import com.braletor.engine_common.SdkImpl.ShareImpl;
import com.braletor.engine_common.SdkImpl.UserCenterImpl;
import com.braletor.engine_common.event.EventBus;
import com.braletor.engine_common.event.EventListener;
import com.braletor.engine_common.utils.LogConfig;
import com.braletor.engine_common.utils.SdkConfig;
import com.braletor.gdt.GdtAction;
import com.braletor.lib_billing.common.BillStartUp;
import com.braletor.lib_billing.common.config.PlatformConfig;
import com.braletor.lib_billing.common.util.BLog;
import com.braletor.sharesdk.ShareSDKUtils;
import com.braletor.unityCall.GamePermissionProvider;
import com.braletor.unityCall.UnityCallImpl;
import com.braletor.usercenter.UserCenterServer;
import com.braletor.utils.CheckPermissionUtils;
import com.braletor.utils.TrackSdkConfig;
import com.huawei.android.hms.agent.HMSAgent;
import com.jinke.pushlib.xinge.XinGePushManager;
import com.outfit7.o7sdk.O7SDK;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity as the program does, on a process whose singletons hold nothing from an
 * earlier test, and reads what Unity was sent.
 */
public final class Harness {
    /**
     * reset() wipes the static fields of these classes between tests, because they share one JVM.
     * A class that keeps static state but is left off this list carries that state into the next
     * start().
     */
    private static final Class<?>[] PROCESS_STATE = {UnityCallImpl.class, BillStartUp.class, EventBus.class,
            UserCenterImpl.class, GdtImpl.class, O7SdkImpl.class, PushImpl.class, ShareImpl.class, MapImpl.class,
            AdImpl.class, SdkConfig.class, TrackSdkConfig.class, PlatformConfig.class, LogConfig.class, BLog.class,
            CheckPermissionUtils.class, HuaweiSinglePurchaseManager.class, HMSAgent.class, HMSAgent.Game.class,
            HMSAgent.Pay.class, UserCenterServer.class, XinGePushManager.class, GdtAction.class, O7SDK.class,
            ShareSDKUtils.class, AdNetwork.class, UnityPlayer.class};

    /** The controller of the activity start() started. */
    public static ActivityController<MainActivity> controller;

    /**
     * Holds only static helpers and is never instantiated.
     */
    private Harness() {
    }

    /**
     * Starts MainActivity with every permission it asks for granted and the given settings
     * ("key=value", or "key" alone to remove it) over the shipped ones.
     */
    public static MainActivity start(String... settings) throws Exception {
        // This runs before anything is set up, so no config, listener or recorded call from an
        // earlier test survives into this start.
        reset();
        Application app = RuntimeEnvironment.getApplication();
        // Every permission the game declares is granted up front, so the permission checks pass.
        // Tests that need a refusal call denyPermissions after start returns.
        shadowOf(app).grantPermissions(GamePermissionProvider.getNeedPermission().toArray(new String[0]));
        SdkConfig.init(app);
        // The overrides go straight into the private Properties object held by the SdkConfig
        // instance. They must land before onCreate and the activity build below, which is when the
        // program reads them.
        Field field = SdkConfig.class.getDeclaredField("mProperties");
        field.setAccessible(true);
        Properties properties = (Properties) field.get(SdkConfig.getInstance());
        for (String setting : settings) {
            // The limit of 2 splits only at the first '='. "a=b=c" sets a to "b=c", "key=" sets
            // key to "", and "map_key" yields one element, so that key is removed.
            String[] pair = setting.split("=", 2);
            if (pair.length == 1) {
                properties.remove(pair[0]);
            } else {
                properties.setProperty(pair[0], pair[1]);
            }
        }
        // reset() undid what Robolectric's own earlier run of onCreate had set up, so startup runs
        // again here with the patched settings.
        app.onCreate();
        // setup() takes the activity through create, start and resume to visible. The controller
        // is kept so tests can later pause, stop or destroy this same activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Work that startup posted to the main looper runs now, so its Unity messages are already
        // recorded when start returns.
        idle();
        return controller.get();
    }

    private static void reset() throws Exception {
        for (Class<?> type : PROCESS_STATE) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only static fields hold process state, and synthetic ones are left alone.
                if (!Modifier.isStatic(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                // A List field is emptied in place, even a final one, so holders of the same list
                // see it empty. Each such field must hold a list here, because a null one makes
                // clear() throw.
                if (List.class.isAssignableFrom(field.getType())) {
                    ((List<?>) field.get(null)).clear();
                } else if (!Modifier.isFinal(modifiers)) {
                    Class<?> t = field.getType();
                    // Each non-final field goes back to its default: false for boolean, 0 for int,
                    // null for everything else. A non-final static of any other primitive type
                    // would make set() throw, and final non-List fields keep their values.
                    field.set(null, t == boolean.class ? false : t == int.class ? 0 : null);
                }
            }
        }
    }

    /** The data of each event fired for id from now on. */
    public static List<Object> record(int id) {
        final List<Object> fired = new ArrayList<>();
        // The listener is never removed. It keeps filling the list until the next start() resets
        // EventBus.
        EventBus.getInstance().addListener(id, new EventListener() {
            @Override
            public void onEvent(int type, Object data) {
                fired.add(data);
            }
        });
        return fired;
    }

    public static void idle() {
        // Runs the tasks that are due now on the paused main looper. Delayed tasks keep waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static UnityCallImpl unity(MainActivity activity) {
        return UnityCallImpl.getInstance(activity);
    }

    /** The messages Unity's "JKSdk" object got for method, in order. */
    public static List<String> sent(String method) {
        List<String> found = new ArrayList<>();
        // Each entry is a triple of target object, method and message. Only the ones addressed to
        // "JKSdk" count.
        for (String[] message : UnityPlayer.messages) {
            if ("JKSdk".equals(message[0]) && method.equals(message[1])) {
                found.add(message[2]);
            }
        }
        return found;
    }

    /** The last message Unity got for method, or null. */
    public static String last(String method) {
        List<String> found = sent(method);
        // An empty result gives null, which is what the assertNull checks rely on.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }
}
