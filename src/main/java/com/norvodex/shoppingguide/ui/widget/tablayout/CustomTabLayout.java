/*
 * Builds one TextView per adapter page in a horizontal strip when setViewPager is called, sends
 * taps to the pager and listens for its page selection; each selection restyles every tab and
 * smooth-scrolls to the chosen tab's left edge plus scrollOffset. setViewPager needs the pager's
 * adapter set and rebuilds all tabs each call.
 */
package com.norvodex.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.util.common.DensityUtils;

/**
 * 横向滑动的文字tab: one tab per page of the pager, named by the page titles; a tap opens its
 * page, and the selected tab follows the pager, scrolled to scrollOffset px from the left edge.
 */
public class CustomTabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;
    private float selectedTextSize = 16f, normalTextSize = 14f;
    private int scrollOffset;
    /**
     * -1 marks no selection until setViewPager picks the pager's current page.
     */
    private int selected = -1;
    /**
     * One shared instance, so setViewPager can remove it before adding and never registers it
     * twice on a pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        // A HorizontalScrollView takes one child, so tabs go into this strip rather than into this
        // view.
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Text sizes in sp of the selected tab and of the others.
     */
    public void setTabTextSize(float selectedSize, float normalSize) {
        selectedTextSize = selectedSize;
        normalTextSize = normalSize;
        // Restyles existing tabs at once; tabs built later get the stored sizes from
        // setViewPager's final select.
        updateTabs();
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    public TextView getTabAt(int position) {
        return (TextView) tabStrip.getChildAt(position);
    }

    public void setViewPager(final ViewPager viewPager) {
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // 12dp on each side: at density 2 a tab is its text width plus 48px.
        int padding = DensityUtils.dp2px(12);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page selection this causes comes back through pageListener, which
                    // restyles and scrolls.
                    viewPager.setCurrentItem(position, true);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        selected = -1;
        // Styles the new tabs and marks the current page directly, as the pager's page does not
        // change here.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        updateTabs();
        scrollToSelected();
    }

    private void scrollToSelected() {
        View tab = tabStrip.getChildAt(selected);
        if (tab == null) {
            return;
        }
        if (tab.isLayoutRequested()) {
            // 新的tab还未布局（getLeft()仍为0）：布局后再滚动
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so it runs once; the retry registers another if the tab still
                    // awaits layout.
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    scrollToSelected();
                }
            });
            return;
        }
        // Tab left 300px with offset 0 scrolls to x 300, putting the tab at the view's left edge;
        // with offset -100 it scrolls to 200, 100px in.
        smoothScrollTo(tab.getLeft() + scrollOffset, 0);
    }

    private void updateTabs() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setSelected(i == selected);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == selected ? selectedTextSize : normalTextSize);
            tab.setTextColor(getResources().getColor(i == selected ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        }
    }
}
