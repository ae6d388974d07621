/*
 * Holds one tab's id and title; the id can be set but has no getter, so only the title is read
 * back.
 */
package com.norvodex.shoppingguide.page.index.category1.bean;

/**
 * 一级分类：one vertical tab
 */
public class CategoryLevel1  {

    private String c_id;
    private String title;

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
