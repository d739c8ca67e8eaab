/*
 * Holds one shared, mutable record of the player's current mission, property name and count, and
 * virtual currency. The record is filled through setters and read back only as text through
 * toString(). Every caller writes to the same eager instance, so a later set overwrites the
 * earlier value.
 */
package com.selvalin.sdk.union.entity;

public class GameInfo {
    private static GameInfo instance = new GameInfo();
    public static GameInfo getInstance() { return instance; }
    private GameInfo() {}

    private String missionName;
    private String propertyName;
    /**
     * Numeric fields read 0, and toString() prints 0, until a setter runs.
     */
    private int propertyCount;
    private double virtualCurrency;

    public void setMissionName(String missionName) { this.missionName = missionName; }

    public void setPropertyName(String propertyName) { this.propertyName = propertyName; }

    public void setPropertyCount(int propertyCount) { this.propertyCount = propertyCount; }

    public void setVirtualCurrency(double virtualCurrency) { this.virtualCurrency = virtualCurrency; }

    @Override
    public String toString() {
        return "GameInfo{missionName=" + missionName + ", propertyName=" + propertyName
                + ", propertyCount=" + propertyCount + ", virtualCurrency=" + virtualCurrency + "}";
    }
}
