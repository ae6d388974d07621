package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Stand-in (stubs/) for the flow layout library's tag adapter, which is not served by a registry
 * reachable here: one view per item of the list.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(TagFlowLayout parent, int position, T t);
}
