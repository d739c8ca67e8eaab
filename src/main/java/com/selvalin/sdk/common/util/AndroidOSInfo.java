/*
 * Reads the running Android release name and API level straight from Build.VERSION; it keeps no
 * state.
 */
package com.selvalin.sdk.common.util;

import android.os.Build;

public class AndroidOSInfo {
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getAndroidSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
