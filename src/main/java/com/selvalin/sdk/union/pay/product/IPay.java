/*
 * Base for payment methods and home of the shared order request. Subclasses override invokePay and
 * can reuse payOnPage, which gets an order and opens its content as a page. PayAction.requestOrder
 * builds a signed form from the order parameters, device details and app id, then posts it to the
 * pay URL. It reports GET_ORDER_SUCCESS with the server's content under ORDER, or GET_ORDER_FAIL
 * on an error or a non-OK reply.
 */
package com.selvalin.sdk.union.pay.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvalin.sdk.common.util.Log;
import com.selvalin.sdk.common.util.SdkInfo;
import com.selvalin.sdk.union.SDKManager;
import com.selvalin.sdk.union.common.Constants;
import com.selvalin.sdk.union.iapi.ICallback;
import com.selvalin.sdk.union.network.AsyncHttpClientInstance;
import com.selvalin.sdk.union.ui.webview.WebViewActivity;
import com.selvalin.sdk.union.util.Cryptography;
import com.selvalin.sdk.union.util.HttpParam;
import com.selvalin.sdk.union.util.Time;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class IPay {

    public static final String TAG = Constants.TAG;

    /**
     * A subclass sets this before it starts a payment, and callbacks created in that call read it
     * later. A second payment on the same object replaces it.
     */
    protected ICallback payCallback = null;

    /**
     * The default does nothing, so a subclass that does not override it never reports a result.
     */
    public void invokePay(Activity context, HashMap<String, Object> params, ICallback callback) {}

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}

    /**
     * Asks for the order with the given pay type and opens its pay page. Such a payment is
     * confirmed by the server later, so it reports PAY_INPROGRESS.
     */
    protected void payOnPage(final Activity context, int payType, HashMap<String, Object> params, ICallback callback) {
        this.payCallback = callback;
        PayAction.getInstance().requestOrder(context, payType, params, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                if (retCode == Constants.Pay.GET_ORDER_SUCCESS) {
                    Intent i = new Intent(context, WebViewActivity.class);
                    // Here the server content is loaded as a URL, whereas AliPay hands the same
                    // field to the Alipay library.
                    i.putExtra(WebViewActivity.PARAM_URL, data.optString(Constants.Pay.ORDER));
                    context.startActivity(i);
                    // Reported right after the page is started, before the user has acted on it.
                    payCallback.onFinished(Constants.Pay.PAY_INPROGRESS, null);
                } else {
                    payCallback.onFinished(Constants.Pay.PAY_NET_WORK_ERROR, null);
                }
            }
        });
    }

    /**
     * Holds no state, so each requestOrder call builds its own request.
     */
    public static class PayAction {
        private static PayAction instance = new PayAction();
        public static PayAction getInstance() { return instance; }
        private PayAction() {}

        public void requestOrder(Activity context, int payType, HashMap<String, Object> params, final ICallback callback) {
            Log.i("IPay, requestOrder, params from web: " + params);
            //处理订单参数
            String time = Time.unixTime();
            String appID = SdkInfo.getInstance().getAppId();

            //获得额外参数
            HashMap<String, Object> extraParams = getExtraParam();

            // The text that is hashed is the same encoded text that is sent, so the server sees
            // exactly what was signed.
            String extraParamsStr = HttpParam.map2JsonURLEncodeString(extraParams);
            String orderParamsStr = HttpParam.map2JsonURLEncodeString(params);

            String message;
            try {
                // Field order is fixed: order_data, extra_data, jh_app_id, jh_sign, time. The
                // server must rebuild the same string to check the sign, so reordering or renaming
                // breaks it. The app key is part of the hashed text but is not one of the sent
                // fields.
                message = "order_data=" + orderParamsStr
                        + "&extra_data=" + extraParamsStr
                        + "&jh_app_id=" + appID
                        + "&jh_sign=" + SDKManager.getInstance().getAppKey()
                        + "&time=" + time;
            } catch (Exception e) {
                // On this path no request is sent and the callback is never called.
                e.printStackTrace();
                Log.e("requestOrder error: " + e.getMessage());
                return ;
            }


            String sign = Cryptography.md5(message);

            RequestParams requestParams = new RequestParams();
            requestParams.put(Constants.HttpCommon.EXTRA, extraParamsStr);
            requestParams.put("order_data", orderParamsStr);
            requestParams.put(Constants.HttpCommon.SIGN, sign);
            // The numeric Constants.Pay.Type value, for example 1 for ALIPAY.
            requestParams.put(Constants.Pay.PAY_TYPE, payType);
            requestParams.put(Constants.Sdk.APP_ID, appID);
            requestParams.put(Constants.HttpCommon.TIME_STAMP, time);

            Log.i("orderParams: " + params);
            Log.i("extraParams: " + extraParams);
            Log.i("requestParams: " + requestParams);
            Log.i("sign: " + sign);

            AsyncHttpClientInstance.post(Constants.Pay.PAY_URL, requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.i("requestOrder, server response: " + response);
                    try {
                        // A missing ret counts as CODE_FAIL, so only a reply whose ret reads as 1
                        // succeeds.
                        if (response.optInt(Constants.Server.RET_CODE, Constants.Server.CODE_FAIL) == Constants.Server.CODE_OK) {
                            JSONObject data = new JSONObject();
                            // getString throws if content is missing, and the catch below turns
                            // that into GET_ORDER_FAIL.
                            data.put(Constants.Pay.ORDER, response.getString(Constants.Server.CONTENT));
                            callback.onFinished(Constants.Pay.GET_ORDER_SUCCESS, data);
                        } else {
                            callback.onFinished(Constants.Pay.GET_ORDER_FAIL, null);
                        }
                    } catch (Exception e) {
                        callback.onFinished(Constants.Pay.GET_ORDER_FAIL, null);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String errorBody, Throwable e) {
                    // The JSON failure overloads forward here, so every failure reaches the
                    // callback as GET_ORDER_FAIL.
                    e.printStackTrace();
                    Log.e("connect to server fail, header: " + headers + "\n, errorBody: " + errorBody + ", exception: " + e.getMessage());
                    callback.onFinished(Constants.Pay.GET_ORDER_FAIL, null);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                    onFailure(statusCode, headers, String.valueOf(errorResponse), e);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    // A JSON array body is not an order, so it is reported as a failure.
                    callback.onFinished(Constants.Pay.GET_ORDER_FAIL, null);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                    onFailure(statusCode, headers, String.valueOf(errorResponse), e);
                }
            });

        }

        //获得额外参数
        public HashMap<String, Object> getExtraParam() {
            // A new map is built on each call, and its values are read from SDKManager at request
            // time. The SDK version is a fixed string.
            HashMap<String, Object> extraParams = new HashMap<String, Object>();
            extraParams.put(Constants.Sdk.CHANNEL_ID, SDKManager.getInstance().getChannelId());
            extraParams.put(Constants.Sdk.SDK_VERSION, "V_1.0.2.1");
            extraParams.put(Constants.OS.IMEI, SDKManager.getInstance().getIMEI());
            extraParams.put(Constants.OS.DEVICE_ID, SDKManager.getInstance().getDeviceId());
            extraParams.put(Constants.OS.IP_ADDR, SDKManager.getInstance().getLocalIpAddress());
            extraParams.put(Constants.OS.ANDROID_SDK_LEVEL, SDKManager.getInstance().getAndroidSDKLevel());
            extraParams.put(Constants.OS.ANDROID_VERSION, SDKManager.getInstance().getAndroidVersion());

            Log.d("==== IPay getExtraParam: " + extraParams);
            return extraParams;
        }

        /**
         * Returns its argument unchanged and does not use the context.
         */
        public Bundle getOrderParam(Activity context, Bundle param){
            return param;
        }

    }
}
