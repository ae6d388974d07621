package com.norvodex.shoppingguide.page.search.presenter;

import com.norvodex.shoppingguide.page.search.SearchView;

public class SearchPresenterImpl implements SearchPresenter {

    private final SearchView view;

    public SearchPresenterImpl(SearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void search(com.norvodex.shoppingguide.model.db.Goods_Search_Hot_New word) {
    }

    @Override
    public void startSearch(com.norvodex.shoppingguide.model.db.Goods_Search_Hot_New word) {
    }
}
