/*
 * Sends debug and error messages to the Android log under one tag, so one filter shows both.
 */
package com.norvodex.shoppingguide.util.common;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    private static final String TAG = "shoppingguide";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
