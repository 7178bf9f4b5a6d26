package com.sydero.bbapp.bean;

/**
 * A country or a city in the filter lists; selected is "1" for the chosen entry.
 */
public class CountryBean {

    private String id;
    private String name;
    private String selected;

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

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
