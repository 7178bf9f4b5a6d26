/*
 * Carries one list entry as plain String fields, each with a getter and a setter. There are two
 * sets of names: the post_* fields and the id, name, title and cover fields. Nothing here fills
 * one set from the other, so a reader must use whichever set is filled; the fields that were never
 * set stay null.
 */
package com.sydero.bbapp.bean;

/**
 * An article or love story in the lists.
 */
public class StoryBean {

    private String id;
    private String post_id;
    private String post_name;
    private String post_short_description;
    private String post_list_image;
    private String name;
    private String title;
    /**
     * Counts are text, so parse them before arithmetic; for example, Integer.parseInt("12") gives
     * 12, and parsing null throws NumberFormatException.
     */
    private String comment_count;
    /**
     * Also text, and it follows the same parsing rule as comment_count.
     */
    private String total;
    private String cover;
    /**
     * An image address, like cover and post_list_image; each of these is a separate field, and
     * none falls back to another.
     */
    private String user_img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_name() {
        return post_name;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    public String getPost_short_description() {
        return post_short_description;
    }

    public void setPost_short_description(String post_short_description) {
        this.post_short_description = post_short_description;
    }

    public String getPost_list_image() {
        return post_list_image;
    }

    public void setPost_list_image(String post_list_image) {
        this.post_list_image = post_list_image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }
}
