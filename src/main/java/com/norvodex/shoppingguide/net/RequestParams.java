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
     * The parameters of a route: r, then the name and value pairs, each wrapped.
     */
    public static Map<String, String> route(Context context, String route, String... pairs) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("r", wrap(route));
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], wrap(pairs[i + 1]));
        }
        return build(params, context);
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
