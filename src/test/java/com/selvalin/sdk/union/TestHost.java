/*
 * Static helpers the tests share. game() gives an Activity after the SDK's init, and open() turns
 * the SDK's last started Intent into a running activity. waitUntil() and click() run the main
 * looper so posted callbacks fire, and logged() and lastEvent() read Robolectric's captured log
 * under Constants.TAG.
 */
package com.selvalin.sdk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selvalin.sdk.union.common.Constants;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import server.StandInServer;

/**
 * What the tests do in a game's place, and what Robolectric leaves to them: opening the screen
 * that the SDK asked for, and letting the main looper run while a server answers.
 */
public final class TestHost {
    /**
     * The id and key PayTest gives its StandInServer; a server built with any other key refuses
     * order requests.
     */
    public static final String APP_ID = "10001";
    public static final String APP_KEY = "example-app-key";

    /** A game's Activity that has initialised the SDK. */
    public static Activity game() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UnionSDK.getInstance().init(game, null);
        return game;
    }

    /** A started stand-in server that answers every request with a JSON array. */
    public static StandInServer serverAnsweringArrays() throws Exception {
        // Overrides answer() only, so handle still sends the array with status 200, but without
        // the ret and content wrapper that ok() and fail() add.
        StandInServer server = new StandInServer(APP_ID, APP_KEY) {
            @Override
            protected Object answer(String path, Map<String, String> form) {
                return new JSONArray();
            }
        };
        server.start();
        return server;
    }

    /** Opens the Activity that the SDK last started, after checking its type. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type) {
        // Each call takes the next Intent off the queue; with none started, this gives null and
        // the next line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls for up to ten seconds, idling the main looper and sleeping 20 ms each round. A
        // condition first true on the third check returns after about 40 ms; one never met fails
        // the final assert.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean logged(String text) {
        return ShadowLog.getLogsForTag(Constants.TAG).stream().anyMatch(log -> log.msg.contains(text));
    }

    /** The last statistics event that the analytics stand-in wrote. */
    public static String lastEvent() {
        // reduce keeps the last match; with no match the result is an empty string.
        return ShadowLog.getLogsForTag(Constants.TAG).stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("statistics event")).reduce((a, b) -> b).orElse("");
    }
}
