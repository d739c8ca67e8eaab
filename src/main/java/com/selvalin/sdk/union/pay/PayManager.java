/*
 * Starts a payment in two steps. The map-based invokePay stores the caller's parameters and
 * callback and copies the access token into the user info. It then gives the parameters as JSON to
 * the web page bridge and opens WebViewActivity on a pay URL built from them. The type-based
 * invokePay picks an IPay for a pay type and runs it with those stored parameters, so it depends
 * on the first call having run.
 */
package com.selvalin.sdk.union.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selvalin.sdk.common.util.Log;
import com.selvalin.sdk.union.account.UserManager;
import com.selvalin.sdk.union.common.Constants;
import com.selvalin.sdk.union.iapi.ICallback;
import com.selvalin.sdk.union.pay.product.IPay;
import com.selvalin.sdk.union.ui.webview.JavaInterface;
import com.selvalin.sdk.union.ui.webview.WebViewActivity;
import com.selvalin.sdk.union.util.HttpParam;

import java.util.HashMap;

import org.json.JSONObject;

public class PayManager {
    private static PayManager instance = new PayManager();
    public static PayManager getInstance() { return instance; }

    /**
     * Parameters from the most recent map-based invokePay. The type-based invokePay passes these
     * on to the IPay.
     */
    private HashMap<String, Object> basicParams;
    private PayManager() {}

    private ICallback payCallback;
    public void invokePay(Activity context, HashMap<String, Object> params, ICallback callback) {
        payCallback = callback;
        basicParams = params;
        // Runs before the page opens, so the stored user info holds this payment's token.
        UserManager.getInstance().getUserInfo().setAccessToken(params.get(Constants.User.ACCESS_TOKEN) + "");
        setPayParams(params);
        Intent i = new Intent(context, WebViewActivity.class);
        String baseUrl = "https://lianyun.paysdk.example/index/pay";

        // Each value is URL-encoded. A missing key arrives as the text "null", because get returns
        // null and + "" turns it into that string.
        baseUrl = baseUrl + "?type=" + Uri.encode(params.get("type") + "")
                + "&exchange_rate=" + Uri.encode(params.get("exchange_rate") + "")
                + "&total_fee=" + Uri.encode(params.get("total_fee") + "")
                + "&product=" + Uri.encode(params.get("product") + "")
                + "&userName=" + Uri.encode(UserManager.getInstance().getUserInfo().getUserName() + "");

        Log.i("pay call , user info: " + UserManager.getInstance().getUserInfo());
        Log.i("pay url: " + baseUrl);
        i.putExtra(WebViewActivity.PARAM_URL, baseUrl);
        context.startActivity(i);
    }

    private void setPayParams(HashMap<String, Object> params) {

        Log.i("pay params: " + params);
        JavaInterface.setPayParams(HttpParam.map2JsonString(params));
    }

    /**
     * Callback of the most recent map-based invokePay. A later call replaces it.
     */
    public ICallback getPayCallback(){
        return payCallback;
    }



    /**
     * The JSON argument is only logged. The payment runs with basicParams, which are still null if
     * the map-based invokePay has never run.
     */
    public void invokePay(Activity context, PayFactory.PayType payType, JSONObject prams, ICallback callback) {
        Log.i(getClass().getSimpleName() + ", invokePay(context, payType, prams), payType: " + payType + ", params: " + prams);
        IPay pay = PayFactory.getInstance().getPay(payType);
        if (pay != null) {
            pay.invokePay(context, basicParams, callback);
        } else {
            Toast.makeText(context, "不支持的支付类型", Toast.LENGTH_SHORT).show();
            Log.e("invalid pay type");
        }
    }
}
