package com.norvodex.shoppingguide.page.index.home.presenter;

import com.norvodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.norvodex.shoppingguide.model.db.Today_Classify;
import com.norvodex.shoppingguide.page.index.home.IndexHomeView;

import java.util.ArrayList;
import java.util.List;

public class HomeDataCache {

    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final IndexHomeView view;

    public HomeDataCache(IndexHomeView view) {
        this.view = view;
    }

    public void initViewPager() {
    }

    public void updateFloatBtn() {
    }

    public void initFloatAd() {
    }

    public void initErrorReload() {
    }

    public void initPopGridData() {
    }

    public void toSearch() {
    }
}
