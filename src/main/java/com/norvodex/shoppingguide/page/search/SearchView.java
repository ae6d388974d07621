/*
 * Widgets of the result page's search bar, given to SearchPresenterImpl: the word's text view and
 * layout, the edit box, the search icon, the current keyword and a search action.
 */
package com.norvodex.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvodex.shoppingguide.ui.widget.CleanableEditText;

/**
 * 搜索结果页搜索栏的控件提供接口
 */
public interface SearchView {

    Activity getHostActivity();

    CleanableEditText getSearchEditText();

    LinearLayout getSearchTextLayout();

    TextView getSearchTextView();

    LinearLayout getSearchAllIconLayout();

    String getSearchKeyword();

    void search(String key);
}
