package com.norvodex.shoppingguide.cache.store;

/**
 * 当前要跳转的首页分类id，"-1"表示没有
 */
public class CurrentCategoryStore {

    private static String currentCid = "-1";

    public static String getCurrentCid() {
        return currentCid;
    }

    public static void setCurrentCid(String cid) {
        currentCid = cid;
    }
}
