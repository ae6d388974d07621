/*
 * Keeps a vertical strip of VerticalTabItem views inside a ScrollView and tracks the selected
 * index in one field. setTabAdapter rebuilds every tab, each with a click handler that calls
 * setTabSelected. setTabSelected moves the checked look, scrolls the tab into view and notifies
 * the listeners added through addOnTabSelectedListener. The tab height is read only when tabs are
 * created, so it must be set before setTabAdapter.
 */
package com.norvodex.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直排列的tab: one VerticalTabItem per adapter entry, one selected at a time.
 */
public class VerticalTabLayout extends ScrollView {

    public interface TabAdapter {
        int getCount();

        String getTitle(int position);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(VerticalTabItem tab, int position);

        void onTabReselected(VerticalTabItem tab, int position);
    }

    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int tabHeight = LayoutParams.WRAP_CONTENT;
    /**
     * -1 means no tab is selected.
     */
    private int selected = -1;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int height) {
        // Only affects tabs created by a later setTabAdapter call.
        tabHeight = height;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    public VerticalTabItem getTabAt(int position) {
        // The cast holds because only VerticalTabItem views are added to the strip; an
        // out-of-range position gives null from getChildAt.
        return (VerticalTabItem) tabStrip.getChildAt(position);
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    /**
     * Replaces the tabs; the first one is selected.
     */
    public void setTabAdapter(TabAdapter adapter) {
        tabStrip.removeAllViews();
        // Reset before rebuilding, so the setTabSelected(0) below counts as a new selection and
        // fires onTabSelected rather than onTabReselected.
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            VerticalTabItem tab = new VerticalTabItem(getContext());
            tab.setText(adapter.getTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        }
        if (adapter.getCount() > 0) {
            setTabSelected(0);
        }
    }

    /**
     * Selects the tab and tells the listeners: reselected when it already was the selected one.
     */
    public void setTabSelected(int position) {
        VerticalTabItem tab = getTabAt(position);
        // An out-of-range position is ignored: nothing changes and no listener is called.
        if (tab == null) {
            return;
        }
        if (position == selected) {
            for (OnTabSelectedListener l : listeners) {
                l.onTabReselected(tab, position);
            }
            return;
        }
        // The bounds check covers -1 (nothing selected yet).
        if (selected >= 0 && selected < getTabCount()) {
            getTabAt(selected).setChecked(false);
        }
        selected = position;
        tab.setChecked(true);
        // Scrolls so the tab's top edge reaches the top of the view; before layout, getTop is
        // still 0.
        smoothScrollTo(0, tab.getTop());
        // Listeners run after the state has changed, so getSelectedTabPosition already returns the
        // new position inside them.
        for (OnTabSelectedListener l : listeners) {
            l.onTabSelected(tab, position);
        }
    }
}
