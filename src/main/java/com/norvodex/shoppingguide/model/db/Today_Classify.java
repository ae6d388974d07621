package com.norvodex.shoppingguide.model.db;

/**
 * 首页分类：one page of the home tab
 */
public class Today_Classify {

    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
