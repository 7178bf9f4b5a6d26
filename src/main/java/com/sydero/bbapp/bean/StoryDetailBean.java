/*
 * Holds one story post's detail as strings: identifiers, name, meta title and description, list
 * image, short description, tag, content, post and edit dates, and an activate value. It also
 * carries a list of merchants and a list of sub-stories. The accessors only store and return
 * references, with no parsing or defaults.
 */
package com.sydero.bbapp.bean;

import java.util.List;

public class StoryDetailBean {

    private String post_id;
    private String post_category_id;
    private String post_name;
    private String meta_title;
    private String meta_des;
    private String post_list_image;
    private String post_short_description;
    private String post_tag;
    private String post_content;
    private String post_date;
    private String edit_date;
    private String activate;
    /**
     * Null until set; unlike ProcessBean's datas there is no default empty list.
     */
    private List<MerchantBean> merchant_list;
    /**
     * Nested StoryBean entries, also null until setSub_list is called.
     */
    private List<StoryBean> sub_list;

    public List<StoryBean> getSub_list() {
        return sub_list;
    }

    /**
     * Keeps the given list reference itself, so a caller holding the same list sees later edits.
     */
    public void setSub_list(List<StoryBean> sub_list) {
        this.sub_list = sub_list;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_category_id() {
        return post_category_id;
    }

    public void setPost_category_id(String post_category_id) {
        this.post_category_id = post_category_id;
    }

    public String getMeta_title() {
        return meta_title;
    }

    public void setMeta_title(String meta_title) {
        this.meta_title = meta_title;
    }

    public String getMeta_des() {
        return meta_des;
    }

    public void setMeta_des(String meta_des) {
        this.meta_des = meta_des;
    }

    public String getPost_list_image() {
        return post_list_image;
    }

    public void setPost_list_image(String post_list_image) {
        this.post_list_image = post_list_image;
    }

    public String getPost_name() {
        return post_name;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    public String getPost_tag() {
        return post_tag;
    }

    public void setPost_tag(String post_tag) {
        this.post_tag = post_tag;
    }

    public String getPost_short_description() {
        return post_short_description;
    }

    public void setPost_short_description(String post_short_description) {
        this.post_short_description = post_short_description;
    }

    /**
     * The content is kept as one string exactly as given; no escaping or trimming happens here.
     */
    public String getPost_content() {
        return post_content;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    /**
     * Dates are plain strings, so any parsing, ordering or formatting is left to the caller.
     */
    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public String getEdit_date() {
        return edit_date;
    }

    public void setEdit_date(String edit_date) {
        this.edit_date = edit_date;
    }

    public String getActivate() {
        return activate;
    }

    public void setActivate(String activate) {
        this.activate = activate;
    }

    public List<MerchantBean> getMerchant_list() {
        return merchant_list;
    }

    public void setMerchant_list(List<MerchantBean> merchant_list) {
        this.merchant_list = merchant_list;
    }
}
