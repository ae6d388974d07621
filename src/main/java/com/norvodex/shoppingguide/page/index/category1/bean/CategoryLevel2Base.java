/*
 * Groups one top-level category's id, name and row list. Only the row list can be read back:
 * CategoryLevel2FgAdapter copies it into each page's arguments, so it must be non-null by the time
 * that page is built.
 */
package com.norvodex.shoppingguide.page.index.category1.bean;

import com.norvodex.shoppingguide.page.index.category.bean.CategoryLevel2;

import java.io.Serializable;
import java.util.List;

/**
 * 一级分类的一页：its rows in order (Serializable: it travels in the page's arguments)
 */
public class CategoryLevel2Base implements Serializable {

    private String c_id;
    private String c_name;
    private List<CategoryLevel2> categoryLevel2;

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public List<CategoryLevel2> getCategoryLevel2() {
        return categoryLevel2;
    }

    public void setCategoryLevel2(List<CategoryLevel2> categoryLevel2) {
        this.categoryLevel2 = categoryLevel2;
    }
}
