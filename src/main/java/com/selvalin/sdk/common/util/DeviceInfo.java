/*
 * Gathers device identifiers for the SDK through one lazily built instance that holds the
 * application Context. The identifiers are a per-install UUID kept in private preferences, the
 * telephony device id, the model name, the first non-loopback IPv4 address and the Wi-Fi MAC.
 * Failures in the telephony and network lookups come back as empty strings instead of being
 * thrown.
 */
package com.selvalin.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class DeviceInfo {
    private static DeviceInfo instance;

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            // Keeping the application Context, not the passed Activity, means the singleton never
            // holds an Activity alive after it ends.
            instance = new DeviceInfo(context.getApplicationContext());
        }
        return instance;
    }

    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Made once and kept in the app's preferences, so it stays the same for this install.
     */
    public String getDeviceUUID() {
        SharedPreferences preferences = context.getSharedPreferences("jh_device", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        // Only the first call on a fresh install writes. apply() saves in the background, but
        // later calls read the value from the in-memory preferences.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * Empty where the platform refuses it.
     */
    public String getIMEI() {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // getDeviceId can give null, so callers always receive a non-null string from this
            // method.
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getDeviceName() {
        return Build.MODEL;
    }

    public String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // A 4-byte address is IPv4, so IPv6 addresses are skipped. The first match
                    // wins, in the order the platform lists interfaces and their addresses.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("getLocalIpAddress: " + e.getMessage());
        }
        return "";
    }

    public String getMACAddress() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }
}
