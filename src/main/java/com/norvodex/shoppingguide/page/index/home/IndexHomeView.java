/*
 * Lists the views and the fragment manager of the home screen that other code needs to fill.
 * IndexHomeFragment implements it and passes itself to HomeDataCache, so that code reaches the
 * views through these getters rather than the fragment class.
 */
package com.norvodex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvodex.shoppingguide.ui.widget.DragFloatView;
import com.norvodex.shoppingguide.ui.widget.HackyViewPager;
import com.norvodex.shoppingguide.ui.widget.MyGridView;
import com.norvodex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 首页的控件提供接口
 */
public interface IndexHomeView {

    TextView getTvSearchDesc();

    /**
     * In IndexHomeFragment this is null until initView has run.
     */
    CustomTabLayout getTabLayout();

    Activity getActivity();

    MyGridView getGridTodayDeploy();

    /**
     * Returns the manager the pager's page fragments are added with.
     */
    FragmentManager getPageFragmentManager();

    HackyViewPager getViewPager();

    View getViewCutLineIndicator();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearFloatClose();

    ImageView getImgFloatContent();

    DragFloatView getDragFloatView();
}
