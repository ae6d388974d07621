/*
 * Stores the user name in a private preferences file; login writes it, logout removes it, and an
 * empty or missing name reads as logged out.
 */
package com.norvodex.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录状态：保存在本地的登录用户
 */
public class LoginChecker {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("user_login", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return getUserName(context).length() > 0;
    }

    /**
     * The stored user name, "" when logged out.
     */
    public static String getUserName(Context context) {
        return prefs(context).getString("user_name", "");
    }

    public static void login(Context context, String userName) {
        // apply updates memory at once, so isLoggedIn right after sees the change; the disk write
        // follows later.
        prefs(context).edit().putString("user_name", userName).apply();
    }

    public static void logout(Context context) {
        prefs(context).edit().remove("user_name").apply();
    }
}
