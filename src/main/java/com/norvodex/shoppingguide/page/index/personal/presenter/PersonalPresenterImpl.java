package com.norvodex.shoppingguide.page.index.personal.presenter;

import com.norvodex.shoppingguide.page.index.personal.PersonalView;

public class PersonalPresenterImpl implements PersonalPresenter {

    private final PersonalView view;

    public PersonalPresenterImpl(PersonalView view) {
        this.view = view;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onPageVisible() {
    }

    @Override
    public void onPersonalItemClick(int item) {
    }

    @Override
    public void onShoppingItemClick(int item) {
    }

    @Override
    public void onShareClick() {
    }

    @Override
    public void onUpdateOldClick() {
    }

    @Override
    public void onUpdateProClick() {
    }
}
