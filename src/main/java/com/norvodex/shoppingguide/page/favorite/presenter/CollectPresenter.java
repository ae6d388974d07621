package com.norvodex.shoppingguide.page.favorite.presenter;

/**
 * 收藏页面的数据与操作
 */
public interface CollectPresenter {

    void init();

    void loadData(int loadType);
}
