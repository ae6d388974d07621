/*
 * Overwrites a static field, readable anywhere, with the name passed on each trackPage call and
 * logs that name at debug level.
 */
package com.norvodex.shoppingguide.util;

import android.content.Context;

import com.norvodex.shoppingguide.util.common.LogUtil;

/**
 * 记录当前显示的页面
 */
public class PageTracker {

    /**
     * The page shown last, "" before any.
     */
    public static String currentPage = "";

    public static void trackPage(Context context, String pageName) {
        currentPage = pageName;
        LogUtil.debug("PageTracker-->" + pageName);
    }
}
