/*
 * Holds one comment as seven String fields with getter and setter pairs. There is no logic, and
 * every field is null until set.
 */
package com.sydero.bbapp.bean;

/**
 * One comment on a story.
 */
public class CommentsBean {

    private String id;
    private String user_id;
    private String name;
    private String comment;
    /**
     * parent_username and name are separate fields. Code showing the comment reads each one on its
     * own, and either may be null.
     */
    private String parent_username;
    private String user_img;
    /**
     * up_time is kept as text and is not parsed into a date here.
     */
    private String up_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getParent_username() {
        return parent_username;
    }

    public void setParent_username(String parent_username) {
        this.parent_username = parent_username;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getUp_time() {
        return up_time;
    }

    public void setUp_time(String up_time) {
        this.up_time = up_time;
    }
}
