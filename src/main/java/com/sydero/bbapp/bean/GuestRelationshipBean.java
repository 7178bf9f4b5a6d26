/*
 * Describes one guest group as the server sends it, plus a local click flag for the chosen group;
 * it is Serializable so a GuestInfoBean, which nests it, can be serialized whole.
 */
package com.sydero.bbapp.bean;

import java.io.Serializable;

/**
 * A guest group (relationship) of the bride's ("1") or the groom's ("2") side; click marks the
 * chosen group on screen.
 */
public class GuestRelationshipBean implements Serializable {

    private String id;
    private String sid;
    private String title;
    /**
     * A number sent as text, so it must be parsed before any arithmetic.
     */
    private String guest_count;
    private boolean click;

    public GuestRelationshipBean() {
    }

    /**
     * Builds a group with only a title, so id, sid and guest_count stay null and click stays
     * false.
     */
    public GuestRelationshipBean(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGuest_count() {
        return guest_count;
    }

    public void setGuest_count(String guest_count) {
        this.guest_count = guest_count;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
