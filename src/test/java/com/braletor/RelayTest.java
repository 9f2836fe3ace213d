/*
 * Checks that calls made from Unity reach the login, permission and push paths and come back as
 * messages to Unity. Each test starts the app through Harness with the settings it needs, calls
 * UnityCallImpl or the push manager directly, and reads the last message Unity got for a method
 * name.
 */
package com.braletor;

import android.Manifest;

import com.braletor.activity.MainActivity;
import com.jinke.pushlib.xinge.XinGePushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RelayTest {

    @Test
    public void logoutTakesTheUserCentrePathThatChannelTypeOneLoggedIn() throws Exception {
        // With channel_type=1, showLogin answers at once with a login whose mode is "guest". The
        // logout that follows must then succeed through that same path.
        MainActivity activity = Harness.start("channel_type=1");
        Harness.unity(activity).showLogin();
        assertEquals("guest", new org.json.JSONObject(Harness.last("loginSuccess")).getString("mode"));
        Harness.unity(activity).logout();
        assertEquals("logoutSuccess", Harness.last("logoutSuccess"));
    }

    @Test
    public void grantedLoginPermissionRetriesTheLoginAndPayDoesNot() throws Exception {
        MainActivity activity = Harness.start("single=1");
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        // The phone permission is denied after start, so showLogin is refused. Granting it
        // afterwards sets up the retry.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(phone);
        Harness.unity(activity).showLogin();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(phone);

        // A grant under request code 1001, the code pay uses, must not retry the login. The one
        // under 1000, the code login uses, must retry it. The 0 in the results array is
        // PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(1001, phone, new int[]{0});
        assertNull(Harness.last("loginSuccess"));
        activity.onRequestPermissionsResult(1000, phone, new int[]{0});
        assertNotNull(Harness.last("loginSuccess"));
    }

    @Test
    public void pushSendsTheTokenFailureAndMessageUnderTheirNames() throws Exception {
        Harness.start();
        assertTrue(Harness.last("pushToken").startsWith("XinGePushManager-"));
        // A type 1 dispatch reaches Unity unchanged as pushMsg.
        XinGePushManager.getInstance(RuntimeEnvironment.getApplication()).dispatch(1, "hello");
        assertEquals("hello", Harness.last("pushMsg"));

        // reset() does not touch the connectivity shadow. The second start therefore finds no
        // active network, and push registration reports its failure under pushErrorMsg.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Harness.start();
        assertEquals("push register failed: no network", Harness.last("pushErrorMsg"));
    }
}
