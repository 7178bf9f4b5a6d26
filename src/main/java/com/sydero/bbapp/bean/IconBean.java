/*
 * Holds plain text fields for a story category or a menu icon; no field has a default, so each
 * stays null until set.
 */
package com.sydero.bbapp.bean;

/**
 * A story category or a menu icon.
 */
public class IconBean {

    private String id;
    private String name;
    private String description;
    /**
     * Kept as the raw string; nothing in this class checks that it is a well-formed address.
     */
    private String menu_url;
    private String menu_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMenu_url() {
        return menu_url;
    }

    public void setMenu_url(String menu_url) {
        this.menu_url = menu_url;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }
}
