/*
 * The 我的 page's actions: setting up its views and data, updating when the page becomes visible,
 * and handling row, shopping, share and update taps.
 */
package com.norvodex.shoppingguide.page.index.personal.presenter;

/**
 * 我的页面的数据与操作
 */
public interface PersonalPresenter {

    void initView();

    void initData();

    void onPageVisible();

    void onPersonalItemClick(int item);

    void onShoppingItemClick(int item);

    void onShareClick();

    void onUpdateOldClick();

    void onUpdateProClick();
}
