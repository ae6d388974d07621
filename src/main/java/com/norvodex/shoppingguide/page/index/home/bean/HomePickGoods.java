/*
 * Pairs a long saving figure with a list of NormGoodsBean goods; both stay at their defaults, 0
 * and null, until set, and the list is kept by reference.
 */
package com.norvodex.shoppingguide.page.index.home.bean;

import com.norvodex.shoppingguide.model.NormGoodsBean;

import java.util.List;

public class HomePickGoods {

    private long saving;
    private List<NormGoodsBean> list;

    public HomePickGoods() {
    }

    public List<NormGoodsBean> getList() {
        return list;
    }

    public long getSaving() {
        return saving;
    }

    public void setList(List<NormGoodsBean> list) {
        this.list = list;
    }

    public void setSaving(long saving) {
        this.saving = saving;
    }
}
