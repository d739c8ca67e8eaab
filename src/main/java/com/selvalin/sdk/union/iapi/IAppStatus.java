/*
 * Adds the host activity's lifecycle and result calls to the init() inherited from IUnionSDK, so
 * one implementation receives both. Each call takes the Activity it came from.
 */
package com.selvalin.sdk.union.iapi;

import android.app.Activity;
import android.content.Intent;

/**
 * The game's lifecycle calls, forwarded to the SDK.
 */
public interface IAppStatus extends IUnionSDK {
    void onPause(Activity context);

    void onResume(Activity context);

    void onDestroy(Activity context);

    void onStop(Activity context);

    /**
     * Receives the same request code, result code and Intent that the host activity got.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
