/*
 * Entry point a game calls: it forwards lifecycle, login, payment and gameplay calls to the SDK's
 * managers and reports them as numbered events to a StatisticsSubject. init must come first: it
 * sets logging from the debug flag, initializes SDKManager and creates the subject, which most
 * other methods use without a null check. Role, payment and mission methods write fields into the
 * object from the matching getInstance call, hand it to the subject, then notify an event code.
 * The floating widget is a service started and stopped through a stored Activity and Intent, with
 * a flag that keeps it from starting twice.
 */
package com.selvalin.sdk.union;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvalin.sdk.common.util.Log;
import com.selvalin.sdk.union.common.Constants;
import com.selvalin.sdk.union.entity.GameInfo;
import com.selvalin.sdk.union.entity.PayInfo;
import com.selvalin.sdk.union.entity.UserInfo;
import com.selvalin.sdk.union.iapi.IAppStatus;
import com.selvalin.sdk.union.iapi.ICallback;
import com.selvalin.sdk.union.pay.PayManager;
import com.selvalin.sdk.union.statistics.StatisticsSubject;
import com.selvalin.sdk.union.ui.ActivityContainer;
import com.selvalin.sdk.union.ui.floatwidget.FloatDialogService;

import java.util.HashMap;

import org.json.JSONObject;

public class UnionSDK implements IAppStatus {
    private final static UnionSDK instance = new UnionSDK();
    private static Activity initContext;
    private static StatisticsSubject statisticsSubject;

    private static boolean isFloatWidgetShowed = false;
    private static Activity floatContext;
    private static Intent floatIntent;

    /**
     * Logging stays off from construction until init, which turns it back on only when the debug
     * flag is set.
     */
    private UnionSDK() {
        Log.disableLog();
    }

    public static UnionSDK getInstance() {
        return instance;
    }

    @Override
    public void init(Activity context, ICallback callback) {
        // Only the first call initializes; a repeated call just logs and never calls its callback,
        // since the callback is passed on only here.
        if (initContext == null) {
            Log.d("UnionSDK init");
            initContext = context;
            if (SDKManager.isDebugEnble(context)) {
                Log.enableLog();
            } else {
                Log.disableLog();
            }
            // SDKManager.init runs after logging is set, so its log lines follow the debug flag;
            // event 1 is sent only once the subject exists.
            SDKManager.getInstance().init(context, callback);
            statisticsSubject = new StatisticsSubject(context);
            statisticsSubject.notifyAllObserver(1);
        } else {
            Log.d("UnionSDK init，忽略重复初始化");
        }
    }

    public Activity getInitContext() {
        return initContext;
    }

    @Override
    public void onPause(Activity context) {
        Log.d("UnionSDK onPause");
        FloatDialogService.hideDetailView();
        // Unlike the charge and mission methods, the lifecycle hooks check initContext, so a pause
        // or resume before init sends no event.
        if (initContext != null) {
            statisticsSubject.notifyAllObserver(8);
        }
    }

    @Override
    public void onResume(Activity context) {
        Log.d("UnionSDK onResume");
        // Shows the float view again after onStop hid it.
        FloatDialogService.showFloatView();
        if (initContext != null) {
            statisticsSubject.notifyAllObserver(9);
        }
    }

    @Override
    public void onDestroy(Activity context) {
        Log.d("UnionSDK onDestroy");
        // Teardown order: hide the view, stop the widget service and clear the shown flag, then
        // destroy the view.
        FloatDialogService.hideFloatView();
        destroyFloatWidget();
        FloatDialogService.destroyFloatView();
    }

    @Override
    public void onStop(Activity context) {
        Log.d("UnionSDK onStop");
        // Only hides the view; the service keeps running until onDestroy or destroyFloatWidget.
        FloatDialogService.hideFloatView();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d("UnionSDK onActivityResult");
    }

    /**
     * Payment goes straight to PayManager; no statistics event is sent here, the charge methods
     * below do that.
     */
    public void onPay(Activity context, HashMap<String, Object> extInfo, ICallback callback) {
        Log.d("UnionSDK onPay");
        PayManager.getInstance().invokePay(context, extInfo, callback);
    }

    public void onShowFloatWidget(Activity context) {
        Log.i("onShowFloatWidget");
        // The flag makes repeated calls do nothing until destroyFloatWidget clears it.
        if (!isFloatWidgetShowed) {
            floatContext = context;
            // Runs after floatContext is replaced, so any earlier service is stopped through the
            // new Activity with the old Intent before a new Intent is built.
            destroyFloatWidget();
            floatIntent = new Intent();
            // The service is named by class inside the calling app's own package, so that app must
            // declare it.
            floatIntent.setClassName(context.getPackageName(), "com.selvalin.sdk.union.ui.floatwidget.FloatDialogService");
            floatContext.startService(floatIntent);
            isFloatWidgetShowed = true;
        }
    }

    public void destroyFloatWidget() {
        // Clears the flag even when nothing was started, so onShowFloatWidget can start the
        // service again.
        isFloatWidgetShowed = false;
        if (floatContext != null && floatIntent != null) {
            floatContext.stopService(floatIntent);
        }
    }

    public void invokeAction(final Activity context, final int actionType, final Bundle args, final ICallback callback) {
        switch (actionType) {
            // login
            case 33:
                Log.d("invoke Login");
                // While the login UI flag is true, further login calls return at once and their
                // callback is never called.
                if (!ActivityContainer.isLoginUIShowed()) {
                    Log.d("invoke Login, show ui");
                    ActivityContainer.invokeAction(context, actionType, args, new ICallback() {
                        @Override
                        public void onFinished(int retCode, JSONObject data) {
                            // On success the user name and uid are read from the result, each
                            // falling back to the text errorCode when its key is missing, then
                            // stored and reported as event 3; data must be non-null here.
                            if (retCode == Constants.User.LOGIN_SUCCESS) {
                                UserInfo userInfo = UserInfo.getInstance();
                                userInfo.setUserName(data.optString("user_name","errorCode"));
                                userInfo.setUid(data.optString("authorize_code","errorCode"));
                                statisticsSubject.updateUserInfo(userInfo);
                                statisticsSubject.notifyAllObserver(3);
                            }
                            // The caller's callback gets every result code, success or not, and
                            // must be non-null.
                            callback.onFinished(retCode, data);
                        }
                    });
                    // Set right after the UI is launched, not inside the callback, so a second
                    // login call arriving before the result is ignored.
                    ActivityContainer.setLoginUIStatus(true);
                } else {
                    Log.d("invoke Login, not show ui");
                }
                break;

            case 34:
                ActivityContainer.invokeAction(context, actionType, args, new ICallback() {
                    @Override
                    public void onFinished(int retCode, JSONObject data) {
                        // Actions 34 and 35 report the same event 5, but each on its own result
                        // code, SIGN_UP_SUCCESS and QUIT_GAME.
                        if (retCode == Constants.User.SIGN_UP_SUCCESS) {
                            statisticsSubject.notifyAllObserver(5);
                        }
                        callback.onFinished(retCode, data);
                    }
                });
                break;
            case 35:
                ActivityContainer.invokeAction(context, actionType, args, new ICallback() {
                    @Override
                    public void onFinished(int retCode, JSONObject data) {
                        if (retCode == Constants.User.QUIT_GAME) {
                            statisticsSubject.notifyAllObserver(5);
                        }
                        callback.onFinished(retCode, data);
                    }
                });
                break;
            default:
                // Other action types pass the caller's callback through unchanged and send no
                // event.
                ActivityContainer.invokeAction(context, actionType, args, callback);
                break;
        }
    }

    /**
     * The user name is set to the uid; roleName is not written, so it keeps whatever that UserInfo
     * object last held. Only the subject's user info is updated; no event is sent.
     */
    public void initRoleInfo(String uid, String roleID, int roleLevel, String serverID, int gender, int age) {
        UserInfo userInfo = UserInfo.getInstance();
        userInfo.setUid(uid);
        userInfo.setRoleID(roleID);
        userInfo.setUserName(uid);
        userInfo.setRoleLevel(roleLevel);
        userInfo.setServerID(serverID);
        userInfo.setGender(gender);
        userInfo.setAge(age);
        statisticsSubject.updateUserInfo(userInfo);
    }

    /**
     * Same as the other overload, but also writes the role name.
     */
    public void initRoleInfo(String uid, String roleID, String roleName, int roleLevel, String serverID, int gender, int age) {
        UserInfo userInfo = UserInfo.getInstance();
        userInfo.setUid(uid);
        userInfo.setRoleID(roleID);
        userInfo.setRoleName(roleName);
        userInfo.setUserName(uid);
        userInfo.setRoleLevel(roleLevel);
        userInfo.setServerID(serverID);
        userInfo.setGender(gender);
        userInfo.setAge(age);
        statisticsSubject.updateUserInfo(userInfo);
    }

    /**
     * Here the user name is set to the role name, while uid, gender and age keep their earlier
     * values.
     */
    public void updateRoleInfo(String roleID, String roleName, int roleLevel, String serverID) {
        UserInfo userInfo = UserInfo.getInstance();
        userInfo.setRoleID(roleID);
        userInfo.setRoleName(roleName);
        userInfo.setUserName(roleName);
        userInfo.setRoleLevel(roleLevel);
        userInfo.setServerID(serverID);
        statisticsSubject.updateUserInfo(userInfo);
    }

    /**
     * Older form without a count; the count already on the PayInfo object is left as it was.
     */
    @Deprecated
    public void onChargeRequest(String orderId, String goodsId, int currency, String currencyType) {
        PayInfo payInfo = PayInfo.getInstance();
        // The currency argument is stored as the amount and currencyType as the pay type; event 6
        // is sent only after the pay info update.
        payInfo.setAmount(currency);
        payInfo.setPayType(currencyType);
        payInfo.setOrderID(orderId);
        payInfo.setProductID(goodsId);
        statisticsSubject.updatePayInfo(payInfo);
        statisticsSubject.notifyAllObserver(6);
    }

    @Deprecated
    public void onChargeRequest(String orderId, String goodsId, int goodsCount, int currency, String currencyType) {
        PayInfo payInfo = PayInfo.getInstance();
        payInfo.setAmount(currency);
        payInfo.setCount(goodsCount);
        payInfo.setPayType(currencyType);
        payInfo.setOrderID(orderId);
        payInfo.setProductID(goodsId);
        statisticsSubject.updatePayInfo(payInfo);
        statisticsSubject.notifyAllObserver(6);
    }

    /**
     * Current form; it adds the product name to what the deprecated forms store.
     */
    public void onChargeRequest(String orderId, String goodsId, String goodsName, int goodsCount, int currency, String currencyType) {
        PayInfo payInfo = PayInfo.getInstance();
        payInfo.setAmount(currency);
        payInfo.setCount(goodsCount);
        payInfo.setPayType(currencyType);
        payInfo.setOrderID(orderId);
        payInfo.setProductID(goodsId);
        payInfo.setProductName(goodsName);
        statisticsSubject.updatePayInfo(payInfo);
        statisticsSubject.notifyAllObserver(6);
    }

    /**
     * All arguments are ignored; only event 7 is sent, with whatever pay info the last charge
     * request stored.
     */
    @Deprecated
    public void onChargeSuccess(String orderId, String goodsName, int goodsCount, int currency, String currencyType) {
        statisticsSubject.notifyAllObserver(7);
    }

    /**
     * Sends event 7 only; the order id is not checked against the stored pay info.
     */
    public void onChargeSuccess(String orderId) {
        statisticsSubject.notifyAllObserver(7);
    }

    /**
     * Stores item name, count and virtual-currency price, then sends event 260, e.g.
     * onBuyItem("gem", 3, 1.5) records count 3 and price 1.5.
     */
    public void onBuyItem(String item, int itemNumber, double priceInVirtualCurrency) {
        GameInfo gameInfo = GameInfo.getInstance();
        gameInfo.setPropertyName(item);
        gameInfo.setPropertyCount(itemNumber);
        gameInfo.setVirtualCurrency(priceInVirtualCurrency);
        statisticsSubject.updateGameInfo(gameInfo);
        statisticsSubject.notifyAllObserver(260);
    }

    /**
     * The mission methods share one pattern: set the mission name, update game info, then send 257
     * for begin, 258 for success and 259 for fail.
     */
    public void missionBegin(String mission) {
        GameInfo gameInfo = GameInfo.getInstance();
        gameInfo.setMissionName(mission);
        statisticsSubject.updateGameInfo(gameInfo);
        statisticsSubject.notifyAllObserver(257);
    }

    /**
     * Older name kept as deprecated; it behaves exactly like missionSuccess and sends event 258.
     */
    @Deprecated
    public void missionSucceess(String mission) {
        GameInfo gameInfo = GameInfo.getInstance();
        gameInfo.setMissionName(mission);
        statisticsSubject.updateGameInfo(gameInfo);
        statisticsSubject.notifyAllObserver(258);
    }

    public void missionSuccess(String mission) {
        GameInfo gameInfo = GameInfo.getInstance();
        gameInfo.setMissionName(mission);
        statisticsSubject.updateGameInfo(gameInfo);
        statisticsSubject.notifyAllObserver(258);
    }

    public void missionFail(String mission) {
        GameInfo gameInfo = GameInfo.getInstance();
        gameInfo.setMissionName(mission);
        statisticsSubject.updateGameInfo(gameInfo);
        statisticsSubject.notifyAllObserver(259);
    }
}
