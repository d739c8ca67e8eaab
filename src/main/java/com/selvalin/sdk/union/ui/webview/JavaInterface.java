/*
 * Bridges the cashier page's script to the native payment flow: the host stores the order text
 * with setPayParams, and the page reads it back through getPayParams. The page then calls pay,
 * which starts the payment on the UI thread. When the payment ends, pay hands the result to the
 * game's pay callback and closes the hosting Activity.
 */
package com.selvalin.sdk.union.ui.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.selvalin.sdk.common.util.Log;
import com.selvalin.sdk.union.iapi.ICallback;
import com.selvalin.sdk.union.pay.PayFactory;
import com.selvalin.sdk.union.pay.PayManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the cashier page's script calls, under the name NAME.
 */
public class JavaInterface {
    public static final String NAME = "JavaInterface";
    /**
     * Static, so every instance serves the last value set; it stays null until setPayParams is
     * first called.
     */
    private static String payParams;

    private final Activity activity;

    public JavaInterface(Activity activity) {
        this.activity = activity;
    }

    public static void setPayParams(String params) {
        payParams = params;
    }

    @JavascriptInterface
    public String getPayParams() {
        return payParams;
    }

    /**
     * Pays with a PayFactory.PayType name; the result goes to the game's pay callback and the
     * page closes. The page's script calls this off the main thread.
     */
    @JavascriptInterface
    public void pay(final String payType, final String params) {
        // Posted to the UI thread because the payment code and finish need the Activity's main
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PayManager.getInstance().invokePay(activity, PayFactory.PayType.valueOf(payType), new JSONObject(params), new ICallback() {
                        @Override
                        public void onFinished(int retCode, JSONObject data) {
                            PayManager.getInstance().getPayCallback().onFinished(retCode, data);
                            activity.finish();
                        }
                    });
                } catch (JSONException e) {
                    // When params cannot be parsed, nothing is called back and the page stays
                    // open.
                    Log.e("JavaInterface pay, bad params: " + params);
                }
            }
        });
    }
}
