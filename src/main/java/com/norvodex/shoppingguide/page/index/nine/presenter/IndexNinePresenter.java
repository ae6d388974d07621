package com.norvodex.shoppingguide.page.index.nine.presenter;

import com.norvodex.shoppingguide.page.index.nine.IndexNineNewView;

public class IndexNinePresenter implements IIndexNinePresenter {

    private final IndexNineNewView view;

    public IndexNinePresenter(IndexNineNewView view) {
        this.view = view;
    }

    @Override
    public void loadData(int loadType) {
    }

    @Override
    public void refresh() {
    }
}
