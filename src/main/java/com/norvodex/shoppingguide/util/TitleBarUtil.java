package com.norvodex.shoppingguide.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.norvodex.shoppingguide.util.common.DensityUtils;

/**
 * 标题栏随滚动渐变
 */
public class TitleBarUtil {

    /**
     * The bar's background is transparent at the top and fully shown once the page has scrolled
     * 150dp down: at 75dp it is half shown.
     */
    public static void updateTitleBar(Context context, int t, int oldt, View titleBar) {
        Drawable background = titleBar.getBackground();
        if (background == null) {
            return;
        }
        int fadeHeight = DensityUtils.dp2px(150);
        int alpha = (int) (255L * Math.max(0, Math.min(t, fadeHeight)) / fadeHeight);
        background.mutate().setAlpha(alpha);
    }
}
