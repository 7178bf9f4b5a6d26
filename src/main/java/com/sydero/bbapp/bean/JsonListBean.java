package com.sydero.bbapp.bean;

import java.util.List;

/**
 * One page of a list, as the API sends it: the rows in data, last_page the number of pages and
 * total the number of rows (both numbers as text).
 */
public class JsonListBean<T> {

    private String total;
    private String last_page;
    private List<T> data;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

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
