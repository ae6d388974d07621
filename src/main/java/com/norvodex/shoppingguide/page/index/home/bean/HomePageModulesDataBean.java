package com.norvodex.shoppingguide.page.index.home.bean;

/**
 * 首页模块数据项：no member is read yet
 */
public class HomePageModulesDataBean {
}
