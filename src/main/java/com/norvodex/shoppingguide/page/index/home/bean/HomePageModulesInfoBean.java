/*
 * Holds one module's display settings as plain mutable values: strings for the title, subtitle,
 * background colour and image, and logo, and ints for title_visible, margins, padding, width_unit,
 * module size, row_quantity and the close_btn, after_close and btn_interval values. The
 * no-argument constructor gives every String field an empty value, so a fresh instance returns no
 * null text until a setter is passed null. Each getter returns exactly what its setter last
 * stored, with no check or conversion between them.
 */
package com.norvodex.shoppingguide.page.index.home.bean;

public class HomePageModulesInfoBean {

    private String title;
    private String subtitle;
    /**
     * Kept as an int rather than a boolean, so any value is accepted; no range is enforced here.
     */
    private int title_visible;
    private String bg_color;
    private String bg_image;
    private int margin_top;
    private int margin_bottom;
    private int margin_left;
    private int margin_right;
    private int padding_left;
    private int padding_right;
    private int padding_top;
    private int padding_bottom;
    private int width_unit;
    private int module_width;
    private int module_height;
    private int row_quantity;
    private String logo;
    /**
     * close_btn, after_close and btn_interval are not assigned in the constructor, so they start
     * at Java's default of 0, the same value the other ints get explicitly.
     */
    private int close_btn;
    private int after_close;
    private int btn_interval;

    /**
     * The int assignments only restate the default 0; the String assignments are what give title,
     * subtitle, bg_color, bg_image and logo an empty value instead of null.
     */
    public HomePageModulesInfoBean() {
        title = "";
        subtitle = "";
        title_visible = 0;
        bg_color = "";
        bg_image = "";

        margin_top = 0;
        margin_bottom = 0;
        margin_left = 0;
        margin_right = 0;

        padding_left = 0;
        padding_right = 0;
        padding_top = 0;
        padding_bottom = 0;

        width_unit = 0;
        module_width = 0;
        module_height = 0;
        row_quantity = 0;

        logo = "";
    }

    public int getAfter_close() {
        return after_close;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getBg_image() {
        return bg_image;
    }

    public int getBtn_interval() {
        return btn_interval;
    }

    public int getClose_btn() {
        return close_btn;
    }

    public String getLogo() {
        return logo;
    }

    public int getMargin_bottom() {
        return margin_bottom;
    }

    public int getMargin_left() {
        return margin_left;
    }

    public int getMargin_right() {
        return margin_right;
    }

    public int getMargin_top() {
        return margin_top;
    }

    public int getModule_height() {
        return module_height;
    }

    public int getModule_width() {
        return module_width;
    }

    public int getPadding_bottom() {
        return padding_bottom;
    }

    public int getPadding_left() {
        return padding_left;
    }

    public int getPadding_right() {
        return padding_right;
    }

    public int getPadding_top() {
        return padding_top;
    }

    public int getRow_quantity() {
        return row_quantity;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getTitle_visible() {
        return title_visible;
    }

    public int getWidth_unit() {
        return width_unit;
    }

    public void setAfter_close(int after_close) {
        this.after_close = after_close;
    }

    /**
     * Stores the argument as given, with no format check; passing null replaces the empty default,
     * and getBg_color then returns null.
     */
    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public void setBtn_interval(int btn_interval) {
        this.btn_interval = btn_interval;
    }

    public void setClose_btn(int close_btn) {
        this.close_btn = close_btn;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMargin_bottom(int margin_bottom) {
        this.margin_bottom = margin_bottom;
    }

    public void setMargin_left(int margin_left) {
        this.margin_left = margin_left;
    }

    public void setMargin_right(int margin_right) {
        this.margin_right = margin_right;
    }

    public void setMargin_top(int margin_top) {
        this.margin_top = margin_top;
    }

    public void setModule_height(int module_height) {
        this.module_height = module_height;
    }

    public void setModule_width(int module_width) {
        this.module_width = module_width;
    }

    public void setPadding_bottom(int padding_bottom) {
        this.padding_bottom = padding_bottom;
    }

    public void setPadding_left(int padding_left) {
        this.padding_left = padding_left;
    }

    public void setPadding_right(int padding_right) {
        this.padding_right = padding_right;
    }

    public void setPadding_top(int padding_top) {
        this.padding_top = padding_top;
    }

    /**
     * No check against zero or negatives: a row_quantity of 0 or -1 is stored and returned
     * unchanged.
     */
    public void setRow_quantity(int row_quantity) {
        this.row_quantity = row_quantity;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_visible(int title_visible) {
        this.title_visible = title_visible;
    }

    public void setWidth_unit(int width_unit) {
        this.width_unit = width_unit;
    }
}
