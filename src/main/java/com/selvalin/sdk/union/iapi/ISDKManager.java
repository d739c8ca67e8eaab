/*
 * Exposes the four configuration values an SDK manager supplies: app id, app key, statistics id
 * and channel id.
 */
package com.selvalin.sdk.union.iapi;

public interface ISDKManager {
    String getAppId();

    String getAppKey();

    String getStatisticsId();

    String getChannelId();
}
