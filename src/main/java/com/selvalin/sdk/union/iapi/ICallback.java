/*
 * The single result shape for the SDK's async calls: an int code plus a JSON object, which is null
 * for some codes such as LOGIN_CANCEL.
 */
package com.selvalin.sdk.union.iapi;

import org.json.JSONObject;

public interface ICallback {
    void onFinished(int retCode, JSONObject data);
}
