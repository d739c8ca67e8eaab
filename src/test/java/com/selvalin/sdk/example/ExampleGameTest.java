/*
 * Drives the example game's creation, which asks for the float widget service and for a screen.
 * The test completes both launches by hand, waits for the float settings response in the log and
 * requires LoginFragment in the screen's main frame.
 */
package com.selvalin.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.selvalin.sdk.agent.union.R;
import com.selvalin.sdk.union.TestHost;
import com.selvalin.sdk.union.ui.ActivityContainer;
import com.selvalin.sdk.union.ui.LoginFragment;
import com.selvalin.sdk.union.ui.floatwidget.FloatDialogService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.StandInServer;

/**
 * The start: runs the example game under Robolectric against the stand-in server, and prints what
 * the SDK logs and which screen it opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameTest {

    @Test
    public void gameStartsTheSdkAndItsLoginScreen() throws Exception {
        // Sends Robolectric's captured log to standard output, so the SDK's debug lines print with
        // the test.
        ShadowLog.stream = System.out;
        StandInServer server = new StandInServer(TestHost.APP_ID, TestHost.APP_KEY);
        server.start();
        // The finally block stops the server even when an assertion fails.
        try {
            // a debug build of the game, so that the SDK logs
            RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
            // setup runs onCreate, so init, the float widget request and action 33 all happen
            // here.
            ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();

            // Robolectric starts no service or Activity itself: do what Android would
            Intent floatWidget = shadowOf(game).getNextStartedService();
            Robolectric.buildService(FloatDialogService.class, floatWidget).create();
            // Opens the ActivityContainer that action 33 asked for.
            ActivityContainer screen = TestHost.open(ActivityContainer.class).get();
            // This log line appears only because the build was marked debuggable above.
            TestHost.waitUntil(() -> TestHost.logged("float setting, server response"));

            Fragment shown = screen.getFragmentManager().findFragmentById(R.id.jh_container_layout_main_frame);
            System.out.println("The SDK opened " + screen.getClass().getSimpleName() + " on " + shown.getClass().getSimpleName()
                    + ", and started " + floatWidget.getComponent().getShortClassName());
            assertEquals(LoginFragment.class, shown.getClass());
        } finally {
            server.stop();
        }
    }
}
