/*
 * Carries one selectable filter option from the server, with its labels, value and icon, plus a
 * local check flag that the filter screen sets when a user picks the entry.
 */
package com.sydero.bbapp.bean;

/**
 * One filter entry of the gown list (type, style, cut, neckline, collection, sort); check marks
 * the chosen ones on screen.
 */
public class GownsStyleBean {

    private String id;
    private String title;
    private String name;
    private String value;
    private String app_icon_url;
    /**
     * A primitive boolean, so every new entry starts unchecked (false) and stays so until
     * setCheck(true) is called.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getApp_icon_url() {
        return app_icon_url;
    }

    public void setApp_icon_url(String app_icon_url) {
        this.app_icon_url = app_icon_url;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
