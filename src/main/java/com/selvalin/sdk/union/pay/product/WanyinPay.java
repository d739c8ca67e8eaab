/*
 * Starts a payment by passing the order params and callback to payOnPage from IPay with the
 * WANYIN_PAY type. The type constant is the only difference from TenPay.
 */
package com.selvalin.sdk.union.pay.product;

import android.app.Activity;

import com.selvalin.sdk.union.common.Constants;
import com.selvalin.sdk.union.iapi.ICallback;

import java.util.HashMap;

public class WanyinPay extends IPay {
    @Override
    public void invokePay(Activity context, HashMap<String, Object> params, ICallback callback) {
        payOnPage(context, Constants.Pay.Type.WANYIN_PAY, params, callback);
    }
}
