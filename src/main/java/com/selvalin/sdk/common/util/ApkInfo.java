/*
 * Reports the host app's package name and its versionName, both looked up through the app's own
 * Context and PackageManager.
 */
package com.selvalin.sdk.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkInfo {
    public static String getApkPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getApkVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, callers get an empty string instead of an exception.
            return "";
        }
    }
}
