/*
 * Checks that each statistics call of UnionSDK reaches the analytics observer with the right code
 * and info. It does this by reading back the log line that the observer stub writes and finding
 * field=value pieces of the entities' text in it.
 */
package com.selvalin.sdk.union;

import static com.selvalin.sdk.union.TestHost.lastEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * The part before the first colon must name the event code, and each info piece must appear
     * somewhere in the text. With no event logged, lastEvent gives an empty string and substring
     * throws.
     */
    private static void assertEvent(int code, String... info) {
        String event = lastEvent();
        assertEquals(event, "statistics event " + code, event.substring(0, event.indexOf(':')));
        for (String field : info) {
            if (!event.contains(field)) {
                throw new AssertionError(field + " missing from " + event);
            }
        }
    }

    @Test
    public void eachCallReachesTheObserverWithItsInfo() {
        TestHost.game();
        // a release build: the SDK's own log is off, the analytics stand-in still writes
        assertFalse(TestHost.logged("union sdk init"));
        assertEvent(1);
        UnionSDK sdk = UnionSDK.getInstance();

        sdk.initRoleInfo("u1", "r1", 5, "s1", 1, 20);
        sdk.missionBegin("m1");
        // Without a role name, userName takes the uid, u1.
        assertEvent(257, "uid=u1", "userName=u1", "roleID=r1", "roleLevel=5", "serverID=s1", "gender=1", "age=20", "missionName=m1");
        sdk.initRoleInfo("u2", "r2", "hero", 6, "s2", 2, 21);
        sdk.missionSuccess("m2");
        assertEvent(258, "uid=u2", "roleName=hero", "roleLevel=6", "gender=2", "missionName=m2");
        sdk.updateRoleInfo("r3", "mage", 7, "s3");
        sdk.missionSucceess("m3");
        // updateRoleInfo keeps uid u2 but replaces the role id, server and name, and userName
        // follows the new role name, mage.
        assertEvent(258, "uid=u2", "userName=mage", "roleID=r3", "roleName=mage", "serverID=s3", "missionName=m3");
        sdk.missionFail("m4");
        assertEvent(259, "missionName=m4");
        sdk.onBuyItem("sword", 2, 9.5);
        assertEvent(260, "propertyName=sword", "propertyCount=2", "virtualCurrency=9.5");

        sdk.onChargeRequest("o1", "g1", 600, "CNY");
        assertEvent(6, "orderID=o1", "productID=g1", "amount=600", "payType=CNY");
        sdk.onChargeRequest("o2", "g2", 3, 300, "USD");
        assertEvent(6, "orderID=o2", "count=3", "amount=300", "payType=USD");
        sdk.onChargeRequest("o3", "g3", "gems", 4, 400, "CNY");
        assertEvent(6, "orderID=o3", "productName=gems", "count=4");
        // A mission event in between means that a 7 read next can only come from the
        // onChargeSuccess call that follows, not from the one before.
        sdk.missionBegin("m5");
        sdk.onChargeSuccess("o3", "gems", 4, 400, "CNY");
        assertEvent(7, "orderID=o3");
        sdk.missionBegin("m6");
        sdk.onChargeSuccess("o3");
        assertEvent(7, "orderID=o3");
    }
}
