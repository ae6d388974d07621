package com.norvodex.shoppingguide.model;

/**
 * 商品：as the API server's goods lists give it
 */
public class NormGoodsBean {

    private String id;
    private String title;
    private String price;
    private String original_price;
    private String coupon_value;
    private String coupon_link;
    /**
     * When the coupon ends, in seconds since 1970.
     */
    private long coupon_end_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public String getCoupon_link() {
        return coupon_link;
    }

    public long getCoupon_end_time() {
        return coupon_end_time;
    }
}
