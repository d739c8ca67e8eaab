/*
 * Wraps android.util.Log behind one static switch that starts off, so nothing is written until
 * enableLog() runs. Every message goes out under Constants.TAG.
 */
package com.selvalin.sdk.common.util;

import com.selvalin.sdk.union.common.Constants;

public class Log {
    /**
     * One flag shared by all callers; as a static boolean it is false until enableLog() is called.
     */
    private static boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static void disableLog() {
        enabled = false;
    }

    public static void i(String msg) {
        if (enabled) {
            android.util.Log.i(Constants.TAG, msg);
        }
    }

    public static void d(String msg) {
        if (enabled) {
            android.util.Log.d(Constants.TAG, msg);
        }
    }

    public static void e(String msg) {
        if (enabled) {
            android.util.Log.e(Constants.TAG, msg);
        }
    }
}
