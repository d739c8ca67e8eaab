/*
 * Serialises a parameter map to JSON text, optionally form-encoded as UTF-8, so {"a":1} becomes
 * %7B%22a%22%3A1%7D.
 */
package com.selvalin.sdk.union.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class HttpParam {
    public static String map2JsonString(HashMap<String, Object> params) {
        return new JSONObject(params).toString();
    }

    public static String map2JsonURLEncodeString(HashMap<String, Object> params) {
        try {
            return URLEncoder.encode(map2JsonString(params), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not reached.
            throw new IllegalStateException(e);
        }
    }
}
