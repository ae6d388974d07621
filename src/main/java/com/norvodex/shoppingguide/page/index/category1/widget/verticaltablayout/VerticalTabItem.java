/*
 * Styles a TextView as a vertical tab with centred text; new tabs start unchecked.
 */
package com.norvodex.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161112.R;

/**
 * 竖直tab的一项: its title; the selected one on white in the accent colour.
 */
public class VerticalTabItem extends TextView {

    public VerticalTabItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        // setChecked changes the selected state, text colour and background together, so the three
        // always agree, and state-based drawables follow the selection too.
        setSelected(checked);
        setTextColor(getResources().getColor(checked ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        setBackgroundColor(getResources().getColor(checked ? R.color.color_white : R.color.color_tab_normal_bg));
    }
}
