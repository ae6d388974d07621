/*
 * The search page: set up the box, fill the tag groups, redraw the history, and search a word.
 */
package com.norvodex.shoppingguide.page.search.presenter;

import com.norvodex.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * 搜索页：热词、分类、历史与联想
 */
public interface SearchPresenter2 {

    void initSearchData();

    void loadSearchData();

    void onViewResume();

    void searchWord(Goods_Search_Hot_New word);
}
