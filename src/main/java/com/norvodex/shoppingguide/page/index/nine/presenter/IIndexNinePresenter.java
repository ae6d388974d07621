/*
 * Loads the 9块9 page's channel by a given load type, or refreshes it.
 */
package com.norvodex.shoppingguide.page.index.nine.presenter;

/**
 * 9块9页面的数据
 */
public interface IIndexNinePresenter {

    void loadData(int loadType);

    void refresh();
}
