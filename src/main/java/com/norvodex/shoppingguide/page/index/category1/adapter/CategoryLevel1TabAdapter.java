package com.norvodex.shoppingguide.page.index.category1.adapter;

import android.content.Context;

import com.norvodex.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.norvodex.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * 一级分类tab的数据
 */
public class CategoryLevel1TabAdapter implements VerticalTabLayout.TabAdapter {

    private final List<CategoryLevel1> categories;

    public CategoryLevel1TabAdapter(Context context, List<CategoryLevel1> categories) {
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public String getTitle(int position) {
        return categories.get(position).getTitle();
    }
}
