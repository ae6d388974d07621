/*
 * Carries one snap-up sale payload: a banner string, a list of SnapUpGoodsBean items and two long
 * timestamps, deadline and server_time, with plain getters and setters that neither validate nor
 * derive anything.
 */
package com.norvodex.shoppingguide.page.rank.bean;

import java.util.List;

/**
 * 实体类 - 抢购信息数据
 */
public class SnapUpData {

    private String banner;
    /**
     * Stored and returned as the same list reference; null until setData is called.
     */
    private List<SnapUpGoodsBean> data;
    private long deadline;
    private long server_time;

    public String getBanner() {
        return banner;
    }

    public List<SnapUpGoodsBean> getData() {
        return data;
    }

    public long getDeadline() {
        return deadline;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setData(List<SnapUpGoodsBean> data) {
        this.data = data;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }
}
