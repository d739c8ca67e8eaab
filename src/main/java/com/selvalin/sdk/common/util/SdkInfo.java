/*
 * Holds the host app's SDK settings, read from the application's manifest meta-data into one eager
 * singleton. initSdk() must run before the getters return anything: until then they return null.
 * They also stay null if the lookup fails or there is no meta-data. isDebugEnable() does not
 * depend on that state and only tests the debuggable flag.
 */
package com.selvalin.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.selvalin.sdk.union.SDKManager;

/**
 * The host app's meta-data, read once by initSdk().
 */
public class SdkInfo {
    private static SdkInfo instance = new SdkInfo();
    public static SdkInfo getInstance() { return instance; }
    private SdkInfo() {}

    private String appId;
    private String appKey;
    private String channelId;
    private String statisticsId;

    public void initSdk(Activity context) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("SdkInfo initSdk: " + e.getMessage());
            return;
        }
        // An app with no meta-data entries gives a null Bundle, so the fields keep whatever they
        // held before.
        if (metaData == null) {
            Log.e("SdkInfo initSdk: no meta-data");
            return;
        }
        appId = text(metaData, SDKManager.XML_JH_APP_ID);
        appKey = text(metaData, SDKManager.XML_JH_APP_KEY);
        channelId = text(metaData, SDKManager.XML_JH_CHANNEL);
        statisticsId = text(metaData, SDKManager.XML_JH_STATICSTICS_ID);
    }

    // a meta-data value made only of digits is stored as a number
    private static String text(Bundle metaData, String key) {
        // get() plus toString() is used instead of getString(), so a numeric value such as 10001
        // comes back as the text 10001 rather than null. A missing key stays null.
        Object value = metaData.get(key);
        return value == null ? null : value.toString();
    }

    public String getAppId() { return appId; }

    public String getAppKey() { return appKey; }

    public String getChannelId() { return channelId; }

    public String getStatisticsId() { return statisticsId; }

    public static boolean isDebugEnable(Context context) {
        // Tests just the debuggable bit of the flags mask; other bits set in flags do not change
        // the result.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
