/*
 * Sends every POST through one static AsyncHttpClient created at class load, so all SDK requests
 * share its settings and connections.
 */
package com.selvalin.sdk.union.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * The one HTTP client that the SDK's requests share.
 */
public class AsyncHttpClientInstance {
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        // Returns at once; the handler receives the outcome later, when the request completes.
        client.post(url, params, handler);
    }
}
