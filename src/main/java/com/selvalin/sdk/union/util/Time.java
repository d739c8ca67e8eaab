/*
 * Formats the clock as whole epoch seconds, dropping milliseconds.
 */
package com.selvalin.sdk.union.util;

public class Time {
    /**
     * Seconds since the epoch.
     */
    public static String unixTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
