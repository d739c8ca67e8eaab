/*
 * Events go only to the log that TestHost.lastEvent reads.
 */
package com.selvalin.sdk.union.statistics;

import com.selvalin.sdk.union.common.Constants;
import com.selvalin.sdk.union.entity.GameInfo;
import com.selvalin.sdk.union.entity.PayInfo;
import com.selvalin.sdk.union.entity.UserInfo;

/**
 * Stand-in for the analytics service, which can't be had here: it writes each event with its
 * info to Android's log, whatever the SDK's debug setting.
 */
class AnalyticsObserver implements StatisticsSubject.Observer {
    @Override
    public void onEvent(int code, UserInfo userInfo, PayInfo payInfo, GameInfo gameInfo) {
        android.util.Log.i(Constants.TAG, "statistics event " + code + ": " + userInfo + ", " + payInfo + ", " + gameInfo);
    }
}
