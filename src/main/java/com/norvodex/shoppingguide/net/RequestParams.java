package com.norvodex.shoppingguide.net;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数
 */
public class RequestParams {

    /**
     * A parameter value as it is sent: null becomes "".
     */
    public static Object wrap(String value) {
        return value == null ? "" : value;
    }

    /**
     * The query parameters of a call, in the map's order, each value as text.
     */
    public static Map<String, String> build(Map<String, Object> params, Context context) {
        Map<String, String> query = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            query.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return query;
    }
}
