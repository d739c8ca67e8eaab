/*
 * Fans statistics events out to observers. Callers first store the latest user, pay and game
 * records with the update methods, then call notifyAllObserver with an event code. Each observer
 * then receives that code plus the three stored records. The observer list is fixed at
 * construction and holds one AnalyticsObserver.
 */
package com.selvalin.sdk.union.statistics;

import android.app.Activity;

import com.selvalin.sdk.union.entity.GameInfo;
import com.selvalin.sdk.union.entity.PayInfo;
import com.selvalin.sdk.union.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the latest user, pay and game info, and hands each event code with that info to its
 * observers.
 */
public class StatisticsSubject {

    public interface Observer {
        void onEvent(int code, UserInfo userInfo, PayInfo payInfo, GameInfo gameInfo);
    }

    private final List<Observer> observers = new ArrayList<Observer>();
    private UserInfo userInfo;
    private PayInfo payInfo;
    private GameInfo gameInfo;

    public StatisticsSubject(Activity context) {
        observers.add(new AnalyticsObserver());
    }

    public void updateUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }

    public void updatePayInfo(PayInfo payInfo) { this.payInfo = payInfo; }

    public void updateGameInfo(GameInfo gameInfo) { this.gameInfo = gameInfo; }

    /**
     * Records never updated are passed as null. Observers run in list order, on the caller's
     * thread, before this returns.
     */
    public void notifyAllObserver(int code) {
        for (Observer observer : observers) {
            observer.onEvent(code, userInfo, payInfo, gameInfo);
        }
    }
}
