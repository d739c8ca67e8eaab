/*
 * Checks the float widget the SDK shows over the game. The helper launches its service by hand and
 * finds the widget among the service's window views. One test clicks each menu entry and checks
 * the web page it opens. The other follows the game's pause, stop, resume and destroy through the
 * widget's visibility, the statistics log and the service stop.
 */
package com.selvalin.sdk.union;

import static com.selvalin.sdk.union.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.selvalin.sdk.agent.union.R;
import com.selvalin.sdk.union.ui.floatwidget.FloatDialogService;
import com.selvalin.sdk.union.ui.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FloatWidgetTest {
    private StandInServer server;
    private Activity game;
    /**
     * Set by showFloatWidget; the lifecycle test reuses it after onDestroy to check the widget was
     * removed.
     */
    private ShadowWindowManagerImpl windowManager;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(TestHost.APP_ID, TestHost.APP_KEY);
        server.start();
        // the SDK's log tells when the float settings have come
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        game = TestHost.game();
    }

    @After
    public void tearDown() {
        // onDestroy removes the widget and stops its service, so nothing outlives the test.
        UnionSDK.getInstance().onDestroy(game);
        server.stop();
    }

    /** Starts the service that onShowFloatWidget asked for, as Android would, and returns its widget. */
    private View showFloatWidget() {
        UnionSDK.getInstance().onShowFloatWidget(game);
        Intent intent = shadowOf(game).getNextStartedService();
        assertEquals(FloatDialogService.class.getName(), intent.getComponent().getClassName());
        FloatDialogService service = Robolectric.buildService(FloatDialogService.class, intent).create().get();
        UnionSDK.getInstance().onShowFloatWidget(game);
        assertNull("a second call starts no second service", shadowOf(game).getNextStartedService());
        // The service's window manager is shadowed, so the views it added can be listed.
        windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        // The widget is found by its root id; get fails the test if the service added no such
        // view.
        return windowManager.getViews().stream().filter(view -> view.getId() == R.id.jh_widget_layout_float).findFirst().get();
    }

    @Test
    public void eachEntryOpensItsPage() throws Exception {
        View widget = showFloatWidget();
        View menu = widget.findViewById(R.id.jh_widget_content_layout);
        // The menu stays hidden until the float button is clicked.
        assertEquals(View.GONE, menu.getVisibility());
        widget.findViewById(R.id.jh_widget_image_btn_float).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());

        // Entries are clicked only once the float settings response is logged, and that line
        // appears only because of the debuggable flag set in setUp.
        waitUntil(() -> TestHost.logged("float setting, server response"));
        int[] buttons = {R.id.jh_widget_content_image_btn_account, R.id.jh_widget_content_image_btn_gift,
                R.id.jh_widget_content_image_btn_activity, R.id.jh_widget_content_image_btn_website};
        String[] pages = {"account", "gift", "activity", "home_page"};
        // buttons and pages pair by index: the gift button, at index 1, must open WebViewActivity
        // on the gift path with jh_app_id set to TestHost.APP_ID in PARAM_URL.
        for (int i = 0; i < buttons.length; i++) {
            widget.findViewById(buttons[i]).performClick();
            // Each click starts one WebViewActivity, taken here so the next click's start is read
            // fresh.
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://lianyun.paysdk.example/" + pages[i] + "?jh_app_id=" + TestHost.APP_ID,
                    page.getStringExtra("PARAM_URL"));
        }
    }

    @Test
    public void followsTheGamesLifecycle() {
        // before the service runs, the calls do nothing
        UnionSDK.getInstance().onPause(game);
        UnionSDK.getInstance().onResume(game);

        View widget = showFloatWidget();
        View menu = widget.findViewById(R.id.jh_widget_content_layout);
        widget.findViewById(R.id.jh_widget_image_btn_float).performClick();

        // Pausing folds the open menu away and logs statistics event 8.
        UnionSDK.getInstance().onPause(game);
        assertEquals(View.GONE, menu.getVisibility());
        assertTrue(TestHost.lastEvent().startsWith("statistics event 8"));
        // Stopping hides the whole widget, and resuming shows it again and logs event 9.
        UnionSDK.getInstance().onStop(game);
        assertEquals(View.GONE, widget.getVisibility());
        UnionSDK.getInstance().onResume(game);
        assertEquals(View.VISIBLE, widget.getVisibility());
        assertTrue(TestHost.lastEvent().startsWith("statistics event 9"));

        // Destroy removes the widget from the window manager and stops FloatDialogService.
        UnionSDK.getInstance().onDestroy(game);
        assertFalse(windowManager.getViews().contains(widget));
        assertEquals(FloatDialogService.class.getName(), shadowOf(game).getNextStoppedService().getComponent().getClassName());
    }
}
