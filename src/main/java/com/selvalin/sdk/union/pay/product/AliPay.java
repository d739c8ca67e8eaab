/*
 * Pays through the Alipay client library. invokePay saves the callback and asks the order server
 * for an ALIPAY order. On success it passes the returned order string to PayTask on a new thread,
 * and any other result is reported as PAY_NET_WORK_ERROR. The blocking pay call's result string is
 * posted to payHandler, which parses it with PayResult and reports PAY_SUCCESS, PAY_INPROGRESS or
 * PAY_FAIL.
 */
package com.selvalin.sdk.union.pay.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.selvalin.sdk.common.util.Log;
import com.selvalin.sdk.union.common.Constants;
import com.selvalin.sdk.union.iapi.ICallback;
import com.selvalin.sdk.union.util.alipay.PayResult;

import java.util.HashMap;

import org.json.JSONObject;

public class AliPay extends IPay{

    /**
     * what values for payHandler. Only SDK_PAY_FLAG is ever sent, and SDK_CHECK_FLAG just logs.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Built without a Looper argument, so it binds to the thread that creates this AliPay, which
     * must have a Looper. The final result is delivered there, not on the worker thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    Log.d("alipay payResult: " + payResult);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.d("alipay success");
                        // payCallback was set in invokePay before the order request, so it is in
                        // place before any message can arrive.
                        payCallback.onFinished(Constants.Pay.PAY_SUCCESS, null);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000” 代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        Log.d("alipay in process");
                        payCallback.onFinished(Constants.Pay.PAY_INPROGRESS, null);
                    } else {
                        Log.d("alipay fail");
                        payCallback.onFinished(Constants.Pay.PAY_FAIL, null);
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Log.d("alipay, check result");
                    break;
                }
                default:
                    Log.d("alipay fail.");
                    break;
            }
        }
    };

    @Override
    public void invokePay(final Activity context, HashMap<String, Object> params, ICallback callback) {
        Log.i(getClass().getSimpleName() + ", invokePay, params: " + params);

        // Stored first because both the order reply and the later handler message report through
        // this field.
        this.payCallback = callback;

        //获取订单参数
        IPay.PayAction.getInstance().requestOrder(context, Constants.Pay.Type.ALIPAY, params, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                Log.i(AliPay.class.getSimpleName() + ", requestOrder, retCode: " + retCode + ", data: " + data);
                switch (retCode) {
                    case Constants.Pay.GET_ORDER_SUCCESS:
                        String payInfo = data.optString(Constants.Pay.ORDER);
                        invokeAlipay(context, payInfo);
                        break;
                    default:
                        payCallback.onFinished(Constants.Pay.PAY_NET_WORK_ERROR, null);
                        break;
                }
            }
        });
    }

    private void invokeAlipay(final Activity context, final String payInfo) {
        Log.i(getClass().getSimpleName() + ", invokeAlipay, payInfo: " + payInfo);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                // Blocks until the payment flow returns its result string.
                String result = alipay.pay(payInfo);
                // The result goes back to payHandler's thread as an SDK_PAY_FLAG message.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Left empty because the result comes back through payHandler, not through an activity result.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
}
