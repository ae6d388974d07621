package com.norvodex.shoppingguide.page.search.presenter;

import com.norvodex.shoppingguide.page.search.DtkSearchView;

public class SearchPresenterImpl2 implements SearchPresenter2 {

    private final DtkSearchView view;

    public SearchPresenterImpl2(DtkSearchView view) {
        this.view = view;
    }

    @Override
    public void initSearchData() {
    }

    @Override
    public void loadSearchData() {
    }

    @Override
    public void onViewResume() {
    }

    @Override
    public void searchWord(com.norvodex.shoppingguide.model.db.Goods_Search_Hot_New word) {
    }
}
