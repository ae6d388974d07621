/*
 * Carries one snap-up goods item as flat fields read and written through plain getters and
 * setters; SnapUpData holds a list of these. Prices, coupon value and ids are strings, flags are
 * ints and start_time is a long, and no setter checks or converts its input.
 */
package com.norvodex.shoppingguide.page.rank.bean;

/**
 * 实体类 - 抢购商品信息数据
 */
public class SnapUpGoodsBean {

    private int ci;
    private int cn;
    private String coupon_id;
    /**
     * Coupon value and both prices are strings, so comparing or subtracting them needs parsing by
     * the caller.
     */
    private String coupon_value;
    private String goods_id;
    private String goods_tag_icon;
    private int huodong_type;
    private String id;
    private String image;
    /**
     * The is_ flags are plain ints; nothing here limits them to 0 and 1, so read them as the
     * values the source supplied.
     */
    private int is_new;
    private int is_tmall;
    private int is_video;
    private String original_price;
    private String price;
    private String price_tag;

    /**
     * sell_num is an int and start_time a long; unset, both default to 0, as do the other numeric
     * fields, while unset strings stay null.
     */
    private int sell_num;
    private long start_time;
    private String title;

    public int getCi() {
        return ci;
    }

    public int getCn() {
        return cn;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_tag_icon() {
        return goods_tag_icon;
    }

    public int getHuodong_type() {
        return huodong_type;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIs_new() {
        return is_new;
    }

    public int getIs_tmall() {
        return is_tmall;
    }

    public int getIs_video() {
        return is_video;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_tag() {
        return price_tag;
    }

    public int getSell_num() {
        return sell_num;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters store values as given, so a bean built field by field can be left partly empty with
     * nulls and zeros.
     */
    public void setCi(int ci) {
        this.ci = ci;
    }

    public void setCn(int cn) {
        this.cn = cn;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_tag_icon(String goods_tag_icon) {
        this.goods_tag_icon = goods_tag_icon;
    }

    public void setHuodong_type(int huodong_type) {
        this.huodong_type = huodong_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setIs_tmall(int is_tmall) {
        this.is_tmall = is_tmall;
    }

    public void setIs_video(int is_video) {
        this.is_video = is_video;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_tag(String price_tag) {
        this.price_tag = price_tag;
    }

    public void setSell_num(int sell_num) {
        this.sell_num = sell_num;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
