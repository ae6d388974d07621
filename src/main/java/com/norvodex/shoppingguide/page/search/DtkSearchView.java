/*
 * Widgets and actions that the search page gives SearchPresenterImpl2: the host activity and its
 * intent, the edit box and search icons, the hot, category and history tag groups with their flow
 * layouts, the clear-history row, the suggestion list and its layout, and the current keyword with
 * a search action.
 */
package com.norvodex.shoppingguide.page.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvodex.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 搜索页的控件提供接口
 */
public interface DtkSearchView {

    Activity getHostActivity();

    Intent getActivityIntent();

    CleanableEditText getSearchEditText();

    LinearLayout getSearchTvBackLayout();

    TextView getSearchKeywordView();

    LinearLayout getRightIconSearchLayout();

    LinearLayout getHotListLayout();

    LinearLayout getCategoryListLayout();

    LinearLayout getHistoryListLayout();

    TagFlowLayout getHotFlowLayout();

    TagFlowLayout getCategoryFlowLayout();

    TagFlowLayout getHistoryFlowLayout();

    LinearLayout getClearHistoryLayout();

    RelativeLayout getRelativeWordLayout();

    ListView getRelativeWordList();

    String getKeyword();

    void search(String keyword);
}
