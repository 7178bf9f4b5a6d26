/*
 * Holds a category's id, name and icon value as three Strings, each null until set, with plain
 * getters and setters.
 */
package com.sydero.bbapp.bean;

/**
 * A vendor or request category.
 */
public class CategoryBean {

    private String sub_category_id;
    private String sub_category_name;
    private String app_ico;

    public String getSub_category_id() {
        return sub_category_id;
    }

    public void setSub_category_id(String sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }

    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
    }

    public String getApp_ico() {
        return app_ico;
    }

    public void setApp_ico(String app_ico) {
        this.app_ico = app_ico;
    }
}
