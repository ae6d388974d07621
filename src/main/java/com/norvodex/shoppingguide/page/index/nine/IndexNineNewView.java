/*
 * Gives the 9块9 presenter the page's widgets: the navigation row, the tabs and pager of goods
 * pages, the loading, error and swipe-refresh views, and the host activity and fragment manager
 * that the pager's adapter needs.
 */
package com.norvodex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.norvodex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 9块9页面的控件提供接口
 */
public interface IndexNineNewView {

    RecyclerView getNavigationRecycler();

    CustomTabLayout getTabLayout();

    /**
     * IndexNinePresenter treats a null pager as a sign that the page's views are gone.
     */
    ViewPager getViewPager();

    LinearLayout getErrorReloadLayout();

    Activity getHostActivity();

    FragmentManager getPageFragmentManager();

    SwipeToLoadLayout getSwipeLayout();

    FrameLayout getIndicatorBase();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();
}
