/*
 * Adds one equal-width option per ORDERS entry, labelled from NAMES; a tap selects its index,
 * recolours every option and reports the order key, and getOrder reads the current key at any
 * time.
 */
package com.norvodex.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161112.R;

/**
 * 商品列表的排序选择：默认、销量、价格; the chosen one is highlighted and told to the listener.
 */
public class GoodsListOrderByView extends LinearLayout {

    /**
     * ORDERS and NAMES are read by the same index, so they must keep the same length and order.
     */
    public static final String[] ORDERS = {"default", "sales", "price"};
    private static final String[] NAMES = {"默认", "销量", "价格"};

    public interface OnOrderChangedListener {
        void onOrderChanged(String order);
    }

    private OnOrderChangedListener onOrderChangedListener;
    /**
     * Starts at 0, so "default" is current before any tap.
     */
    private int selected = 0;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < ORDERS.length; i++) {
            final int index = i;
            TextView option = new TextView(context);
            option.setText(NAMES[i]);
            option.setGravity(Gravity.CENTER);
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            // Width 0 with weight 1 splits the row evenly: three options in a 300px row get 100px
            // each.
            addView(option, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateOptions();
    }

    public void setOnOrderChangedListener(OnOrderChangedListener listener) {
        onOrderChangedListener = listener;
    }

    public String getOrder() {
        return ORDERS[selected];
    }

    private void select(int index) {
        // Tapping the current option again does nothing, so the listener only hears real changes.
        if (index == selected) {
            return;
        }
        selected = index;
        updateOptions();
        if (onOrderChangedListener != null) {
            onOrderChangedListener.onOrderChanged(ORDERS[index]);
        }
    }

    private void updateOptions() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(
                    i == selected ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        }
    }
}
