/*
 * Plays a minimal host game for the tests. On creation it starts the SDK, shows the float widget
 * and asks for action 33. It forwards each lifecycle step and activity result, routes the back key
 * through action 35 and places orders through onPay. One logging callback serves all of these and
 * also keeps the access token from a successful login for later orders.
 */
package com.selvalin.sdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selvalin.sdk.union.UnionSDK;
import com.selvalin.sdk.union.common.Constants;
import com.selvalin.sdk.union.iapi.ICallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * An example game: it does a game's part in hosting the SDK, and no more.
 */
public class ExampleGameActivity extends Activity {
    /**
     * Empty until a login answer arrives, so an order placed before then carries an empty token.
     */
    private String accessToken = "";

    private final ICallback printAnswer = new ICallback() {
        @Override
        public void onFinished(int retCode, JSONObject data) {
            Log.i("ExampleGame", "SDK answered " + retCode + ": " + data);
            if (retCode == Constants.User.LOGIN_SUCCESS && data != null) {
                accessToken = data.optString(Constants.User.ACCESS_TOKEN);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnionSDK.getInstance().init(this, printAnswer);
        UnionSDK.getInstance().onShowFloatWidget(this);
        // Its answer comes to printAnswer, which is where a successful login stores the token.
        UnionSDK.getInstance().invokeAction(this, 33, null, printAnswer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnionSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UnionSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        UnionSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnionSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UnionSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The game finishes only when the SDK answers QUIT_GAME; any other code keeps it running.
        UnionSDK.getInstance().invokeAction(this, 35, null, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                if (retCode == Constants.User.QUIT_GAME) {
                    finish();
                }
            }
        });
    }

    /** Buys a product for totalFee yuan, at 10 game coins a yuan. */
    public void pay(String product, int totalFee) {
        HashMap<String, Object> order = new HashMap<String, Object>();
        order.put("type", 1);
        // With total_fee 6 and exchange_rate 10, the order stands for 60 game coins, following the
        // rate in the method's comment.
        order.put("exchange_rate", 10);
        order.put("total_fee", totalFee);
        order.put("product", product);
        order.put(Constants.User.ACCESS_TOKEN, accessToken);
        UnionSDK.getInstance().onPay(this, order, printAnswer);
    }
}
