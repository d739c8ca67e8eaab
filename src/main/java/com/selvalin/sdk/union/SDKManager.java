/*
 * Holds process-wide SDK state and answers queries about the app, device and OS. init must run
 * once with an Activity: it stores that Activity, initializes SdkInfo, caches the DeviceInfo that
 * the device getters read, then reports INIT_OK. App id, key, statistics id and channel id are
 * read from SdkInfo on every call, while package name and version are read through ApkInfo from
 * the stored Activity.
 */
package com.selvalin.sdk.union;

import android.app.Activity;
import android.content.Context;

import com.selvalin.sdk.common.util.AndroidOSInfo;
import com.selvalin.sdk.common.util.ApkInfo;
import com.selvalin.sdk.common.util.DeviceInfo;
import com.selvalin.sdk.common.util.Log;
import com.selvalin.sdk.common.util.SdkInfo;
import com.selvalin.sdk.union.common.Constants;
import com.selvalin.sdk.union.iapi.ICallback;
import com.selvalin.sdk.union.iapi.ISDKManager;
import com.selvalin.sdk.union.iapi.IUnionSDK;

public class SDKManager implements ISDKManager, IUnionSDK {
    private static String TAG = "YOUYUN";
    private static SDKManager ourInstance = new SDKManager();
    public static final String XML_JH_APP_ID = "JH_APPID";
    public static final String XML_JH_APP_KEY = "JH_APPKEY";
    public static final String XML_JH_CHANNEL = "JUNHAI Channel";
    public static final String XML_JH_STATICSTICS_ID = "JH_STATISTICS_ID";

    private static final String CHANNEL_UNSET_DEFAULT_PREFIX = "UNSET";
    private static final String CHANNEL_ID_FILE_NAME = "channel_id.dat";
    private static final String CHANNEL_ID_DIR_PREFIX = "junhai";
    private static final String SDK_VERSION = "1.0.2.0";

    /**
     * Set only by the first init call; getApkPackageName and getApkVersion read it, so they need
     * init to have run.
     */
    private static Activity context;

    private static String channelId;
    private static SdkInfo sdkInfo;
    private static DeviceInfo deviceInfo;

    public static SDKManager getInstance() {
        return ourInstance;
    }

    private SDKManager() {

    }

    @Override
    public void init(Activity context, ICallback callback) {
        // A non-null stored Activity marks the manager as initialized; later calls only log, and
        // their callback is never invoked.
        if (SDKManager.context == null) {
            Log.i("union sdk init");
            Log.i("version: " + SDK_VERSION);
            SDKManager.context = context;
            // initSdk runs before the instance is cached and before the callback reports INIT_OK.
            SdkInfo.getInstance().initSdk(context);
            sdkInfo = SdkInfo.getInstance();
            deviceInfo = DeviceInfo.getInstance(context);
            if (callback != null) {
                // The callback is optional here and receives INIT_OK with null data.
                callback.onFinished(Constants.Init.INIT_OK, null);
            }
        } else {
            Log.d("SDKManager init 不重复初始化");
        }
    }

    @Override
    public String getAppId() {
        return SdkInfo.getInstance().getAppId();
    }

    @Override
    public String getAppKey() {
        return SdkInfo.getInstance().getAppKey();
    }

    @Override
    public String getStatisticsId() {
        return SdkInfo.getInstance().getStatisticsId();
    }

    @Override
    public String getChannelId() {
        return SdkInfo.getInstance().getChannelId();
    }

    /**
     * deviceInfo is assigned only in init, so this and the other device getters need init to have
     * run first.
     */
    public String getDeviceId() {
        return deviceInfo.getDeviceUUID();
    }

    public String getIMEI() {
        return deviceInfo.getIMEI();
    }

    public String getApkPackageName() {
        return ApkInfo.getApkPackageName(context);
    }

    public String getApkVersion() {
        return ApkInfo.getApkVersion(context);
    }

    public String getDeviceName() {
        return deviceInfo.getDeviceName();
    }

    public String getLocalIpAddress() {
        return deviceInfo.getLocalIpAddress();
    }

    public String getMACAddress() {
        return deviceInfo.getMACAddress();
    }

    public String getAndroidVersion() {
        return AndroidOSInfo.getAndroidVersion();
    }

    /**
     * Turns the int level into its decimal text, for example 28 becomes "28".
     */
    public String getAndroidSDKLevel() {
        return AndroidOSInfo.getAndroidSDKInt() + "";
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }


    /**
     * Static, so UnionSDK can ask for the debug flag before this manager's init has run.
     */
    public static boolean isDebugEnble(Context context) {
        return SdkInfo.isDebugEnable(context);
    }
}
