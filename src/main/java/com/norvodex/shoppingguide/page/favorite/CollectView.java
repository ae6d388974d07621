package com.norvodex.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 收藏页面的控件提供接口
 */
public interface CollectView {

    CheckBox getCheckboxCollectAll();

    TextView getTvCollectAllRemind();

    LinearLayout getLinearCollectDelete();

    LinearLayout getLinearCollectManage();

    RecyclerView getRecyclerGoodsList();

    TextView getTvCollectManage();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getLinearInvalidBase();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearInvalidCbx();

    Button getBtnErrorReload();

    TextView getTvCollectInvalidNum();

    LinearLayout getLinearLoading();

    LinearLayout getLinearAllBase();

    TextView getTvLoadingMessage();

    TextView getTvCollectAllBracket1();

    LinearLayout getLinearNotLogin();

    TextView getTvCollectAllNum();

    TextView getTvCollectAllBracket2();

    Activity getHostActivity();

    CheckBox getCheckboxCollectInvalid();

    TextView getTvCollectInvalidRemind();

    TextView getTvCollectInvalidBracket1();

    TextView getTvCollectInvalidBracket2();

    LinearLayout getLinearAllCbx();
}
