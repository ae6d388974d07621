/*
 * Lists the views and values a goods-list page must expose: its recycler, grid layout manager,
 * titles, swipe layout, sort view, and its float, error and empty-state areas, plus the search
 * keyword. No implementation is shown, so these are the contract only.
 */
package com.norvodex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.norvodex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.norvodex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 首页 - 商品列表页的控件提供接口
 */
public interface ListPageViews {

    BetterRecyclerView getRecyclerView();

    TextView getTitleView();

    TextView getSubtitleView();

    View getView();

    RelativeLayout getRelativeLayout();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getLinearFloatToTop();

    Activity getActivity();

    GridLayoutManager getGridLayoutManager();

    LinearLayout getLinearFloatBtnNum();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearEmptyReminder();

    GoodsListOrderByView getOrderByView();

    Button getButton();

    /**
     * The only method here that returns a value rather than a view.
     */
    String getKeyword();
}
