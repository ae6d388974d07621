/*
 * Lists the views a recommendation page must expose: its recycler, grid layout manager, swipe
 * layout, floating position counter and to-top button. It also declares reloadData, the one
 * action, so shared code can drive the page without knowing its class.
 */
package com.norvodex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 首页 - 推荐页面的控件提供接口
 */
public interface RecyclerPageViews {

    RecyclerView getRecyclerView();

    TextView getTvFloatBtnNumCurrent();

    TextView getTvFloatBtnNumTotal();

    View getView();

    RelativeLayout getRelativeLayout();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getLinearFloatToTop();

    Activity getActivity();

    GridLayoutManager getGridLayoutManager();

    /**
     * The only method here that performs an action instead of returning a view.
     */
    void reloadData();

    LinearLayout getLinearFloatBtnNum();

}
