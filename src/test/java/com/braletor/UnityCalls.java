/*
 * Replays Unity's side of a session from a script, without assertions. After setup, each line is
 * printed and parsed. Its name and argument count pick a public UnityCallImpl method, and each
 * argument is converted to the parameter type. After the call, the looper is drained and any new
 * permission request is granted before the next line. Unlike the other tests, it does not go
 * through Harness, so no reset runs and no settings are overridden.
 */
package com.braletor;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.braletor.activity.MainActivity;
import com.braletor.unityCall.UnityCallImpl;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example: plays Unity's part. Starts MainActivity, then runs the calls of the file named
 * by -Dcalls, one a line as a JSON array ["method", arg, ...], on UnityCallImpl as Unity's
 * AndroidJavaObject.Call does, and ends the activity. A permission request is answered as a user
 * tapping Allow. Unity's messages show as UnityPlayer prints them.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityCalls {

    @Test
    public void run() throws Exception {
        // The activity is built directly, so startup uses the shipped settings and the application
        // as Robolectric set it up.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        UnityCallImpl unity = UnityCallImpl.getInstance(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Remembers the last permission request that was answered, so that a request stays
        // answered once and is not granted again on later lines.
        ShadowActivity.PermissionsRequest answered = null;
        // Without -Dcalls, the file is example/calls.jsonl, resolved against the working
        // directory.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.jsonl")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("Unity calls " + line);
            JSONArray call = new JSONArray(line);
            // The array length minus the name gives the argument count. For example,
            // ["showAd","video"] looks for a showAd with one parameter.
            Method method = find(call.getString(0), call.length() - 1);
            Object[] args = new Object[call.length() - 1];
            for (int i = 0; i < args.length; i++) {
                // Each JSON value is converted to the type of the matching parameter of the chosen
                // method.
                args[i] = convert(call, i + 1, method.getParameterTypes()[i]);
            }
            // An exception thrown inside the call reaches here wrapped in
            // InvocationTargetException and ends the run.
            Object result = method.invoke(unity, args);
            if (method.getReturnType() != void.class) {
                System.out.println("  returned " + result);
            }
            // Draining the looper before the next line lets work posted by this call, and its
            // messages to Unity, finish first.
            shadowOf(Looper.getMainLooper()).idle();
            answered = allow(activity, answered);
        }
        controller.pause().stop().destroy();
    }

    private static Method find(String name, int count) {
        // getMethods has no set order, so if two overloads share a name and an argument count,
        // either may be chosen.
        for (Method method : UnityCallImpl.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count) {
                return method;
            }
        }
        throw new IllegalArgumentException("UnityCallImpl has no " + name + " with " + count + " arguments");
    }

    private static Object convert(JSONArray call, int index, Class<?> type) throws Exception {
        if (type == int.class) {
            return call.getInt(index);
        } else if (type == long.class) {
            return call.getLong(index);
        } else if (type == double.class) {
            return call.getDouble(index);
        } else if (type == boolean.class) {
            return call.getBoolean(index);
        }
        // Anything that is not one of these four primitives gets the value's text. A JSON object
        // or array is passed as its JSON string, and JSON null is passed as null.
        return call.isNull(index) ? null : call.get(index).toString();
    }

    /** Grants a new permission request and hands the result to the activity. */
    private static ShadowActivity.PermissionsRequest allow(Activity activity, ShadowActivity.PermissionsRequest answered) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Nothing is done when no request was made or the latest is the same object as the one
        // already answered.
        if (request == null || request == answered) {
            return answered;
        }
        System.out.println("  user allows " + String.join(", ", request.requestedPermissions));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, which is PERMISSION_GRANTED for every permission asked.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        // Drains the looper so that work retried after the grant, such as a login, finishes before
        // the next call.
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }
}
