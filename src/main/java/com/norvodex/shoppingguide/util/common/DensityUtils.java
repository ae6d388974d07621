package com.norvodex.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * 尺寸转换
 */
public class DensityUtils {

    /**
     * dp to pixels at the screen's density, rounded: at density 2, 28dp is 56px.
     */
    public static int dp2px(double dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) Math.round(dp * density);
    }
}
