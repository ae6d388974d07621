/*
 * The result page's search bar: set it up, and search a given word.
 */
package com.norvodex.shoppingguide.page.search.presenter;

import com.norvodex.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * 搜索结果页搜索栏
 */
public interface SearchPresenter {

    void loadData();

    void search(Goods_Search_Hot_New word);

    void startSearch(Goods_Search_Hot_New word);
}
