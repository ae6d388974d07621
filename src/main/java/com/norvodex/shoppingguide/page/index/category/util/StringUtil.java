package com.norvodex.shoppingguide.page.index.category.util;

public class StringUtil {

    /**
     * null, "" and blanks only are empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
