package com.sydero.bbapp.bean;

import java.util.List;

/**
 * One page of a favourites list; the rows are in data.
 */
public class FavoriteBean<T> {

    private String last_page;
    private List<T> data;

    public String getLast_page() {
        return last_page;
    }

    public void setLast_page(String last_page) {
        this.last_page = last_page;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
