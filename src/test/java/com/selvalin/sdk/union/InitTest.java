/*
 * Checks that a second init call gets no second answer. It also checks that SDKManager then
 * reports the app id, key, channel and statistics id from the test app's manifest, plus a stable
 * device id and device details.
 */
package com.selvalin.sdk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initAnswersOnceAndReadsTheManifest() {
        // a debug build of the game: the SDK logs
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> answers = new ArrayList<>();
        UnionSDK.getInstance().init(game, (retCode, data) -> answers.add(retCode));
        // The second call's callback never fires, so answers holds only the first code.
        UnionSDK.getInstance().init(game, (retCode, data) -> answers.add(retCode));
        assertEquals(List.of(64), answers);
        // TestHost.logged sees this line only because of the debuggable flag set above.
        assertTrue(TestHost.logged("union sdk init"));

        SDKManager sdk = SDKManager.getInstance();
        assertEquals(TestHost.APP_ID, sdk.getAppId());
        assertEquals(TestHost.APP_KEY, sdk.getAppKey());
        assertEquals("example-channel", sdk.getChannelId());
        assertEquals("example-statistics-id", sdk.getStatisticsId());

        String deviceId = sdk.getDeviceId();
        assertFalse(deviceId.isEmpty());
        // Two reads return the same id, so it is not made anew on each call.
        assertEquals(deviceId, sdk.getDeviceId());
        assertNotNull(sdk.getIMEI());
        assertNotNull(sdk.getDeviceName());
        assertNotNull(sdk.getLocalIpAddress());
        assertNotNull(sdk.getMACAddress());
        assertEquals(game.getPackageName(), sdk.getApkPackageName());
        // The platform API level comes back as text.
        assertEquals("35", sdk.getAndroidSDKLevel());
    }
}
