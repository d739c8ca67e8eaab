/*
 * Sends the account requests to the shared HTTP client and turns each reply into exactly one
 * ICallback.onFinished call. The requests are login, quick sign-up info, sign-up, SMS code and
 * password reset. Each public method builds its RequestParams and passes them to post() with the
 * success and fail codes for that call. post() reads the ret code from a JSON object reply and
 * picks one of those two codes. Login and both sign-up calls send the app id from SdkInfo, which
 * is null unless SdkInfo.initSdk() has run.
 */
package com.selvalin.sdk.union.account;

import com.selvalin.sdk.common.util.Log;
import com.selvalin.sdk.common.util.SdkInfo;
import com.selvalin.sdk.union.common.Constants;
import com.selvalin.sdk.union.entity.UserInfo;
import com.selvalin.sdk.union.iapi.ICallback;
import com.selvalin.sdk.union.network.AsyncHttpClientInstance;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Collections;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The account calls. Each reports its success or fail code from Constants.User: a success with
 * the server's content, a fail with the server's msg, and NET_WORK_REQUEST_FAIL when the server
 * can't be reached.
 */
public class UserManager {
    private static UserManager instance = new UserManager();
    public static UserManager getInstance() { return instance; }
    private UserManager() {}

    /**
     * Form key for the phone number in the SMS code and password reset requests.
     */
    private static final String TEL = "tel";

    /**
     * Hands out the shared UserInfo singleton; nothing in this class fills its fields.
     */
    public UserInfo getUserInfo() {
        return UserInfo.getInstance();
    }

    public void login(String userName, String password, ICallback callback) {
        RequestParams params = new RequestParams();
        params.put(Constants.User.USER_NAME, userName);
        params.put(Constants.User.PASSWORD, password);
        params.put(Constants.Sdk.APP_ID, SdkInfo.getInstance().getAppId());
        post(Constants.URL.LOGIN, params, Constants.User.LOGIN_SUCCESS, Constants.User.LOGIN_FAIL, callback);
    }

    /**
     * A free user name and a password for a new account, which the user may change.
     */
    public void getQuickSignUpInfo(ICallback callback) {
        RequestParams params = new RequestParams();
        params.put(Constants.Sdk.APP_ID, SdkInfo.getInstance().getAppId());
        // Success here reports SIGN_UP_INPROGRESS, not SIGN_UP_SUCCESS. Its content carries the
        // name and password that SignUpFragment puts into its fields.
        post(Constants.URL.GET_QUICK_SIGN_UP_INFO, params, Constants.User.SIGN_UP_INPROGRESS, Constants.User.SIGN_UP_FAIL, callback);
    }

    public void signUp(String userName, String password, ICallback callback) {
        RequestParams params = new RequestParams();
        params.put(Constants.User.USER_NAME, userName);
        params.put(Constants.User.PASSWORD, password);
        // Every sign-up from this method goes with the quick registration type, whether or not the
        // suggested name was edited.
        params.put(Constants.Server.REG_TYPE, Constants.Server.REG_TYPE_QUICK);
        params.put(Constants.Sdk.APP_ID, SdkInfo.getInstance().getAppId());
        post(Constants.URL.SIGN_UP, params, Constants.User.SIGN_UP_SUCCESS, Constants.User.SIGN_UP_FAIL, callback);
    }

    public void sendCode(String tel, ICallback callback) {
        RequestParams params = new RequestParams();
        params.put(TEL, tel);
        // Unlike login and sign-up, the code request carries only the phone number, with no app
        // id.
        post(Constants.URL.SEND_CODE, params, Constants.User.SEND_SMS_CODE_SUCCESS, Constants.User.SEND_SMS_CODE_FAIL, callback);
    }

    public void resetPassword(String tel, String smsCode, String password, ICallback callback) {
        RequestParams params = new RequestParams();
        params.put(TEL, tel);
        params.put(Constants.Server.SMS_CODE, smsCode);
        params.put(Constants.User.PASSWORD, password);
        post(Constants.URL.RESET_PWD, params, Constants.User.RESET_PASSWORD_SUCCESS, Constants.User.RESET_PASSWORD_FAIL, callback);
    }

    /**
     * url, the two codes and the callback are final because the anonymous handler captures them
     * and uses them when the reply arrives.
     */
    private void post(final String url, RequestParams params, final int okCode, final int failCode, final ICallback callback) {
        AsyncHttpClientInstance.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.i(url + ", server response: " + response);
                // A missing ret code counts as CODE_FAIL, so an object without one reports
                // failCode. Example: a reply whose ret code equals CODE_OK gives okCode plus its
                // content object. That object is null when content is absent or is not an object.
                if (response.optInt(Constants.Server.RET_CODE, Constants.Server.CODE_FAIL) == Constants.Server.CODE_OK) {
                    callback.onFinished(okCode, response.optJSONObject(Constants.Server.CONTENT));
                } else {
                    // The server's msg is wrapped as a one-entry object. optString gives an empty
                    // string when msg is missing, so data is never null on this path.
                    callback.onFinished(failCode, message(response.optString(Constants.Server.MSG)));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                // Every outcome other than a JSON object reply ends in the String onFailure below,
                // so the caller sees a single network-fail code whatever went wrong.
                onFailure(statusCode, headers, String.valueOf(errorResponse), e);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // A JSON array body is also treated as a failure, since only an object can carry
                // the ret code.
                onFailure(statusCode, headers, String.valueOf(response), null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), e);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorBody, Throwable e) {
                Log.e("connect to " + url + " fail, errorBody: " + errorBody + ", exception: " + e);
                // data always holds a MSG entry here too, so screens read it the same way as a
                // server-side fail.
                callback.onFinished(Constants.User.NET_WORK_REQUEST_FAIL, message("网络连接失败"));
            }
        });
    }

    private static JSONObject message(String msg) {
        // Builds a one-entry object keyed by Constants.User.MSG, the key every screen reads for
        // its toast.
        return new JSONObject(Collections.singletonMap(Constants.User.MSG, msg));
    }
}
