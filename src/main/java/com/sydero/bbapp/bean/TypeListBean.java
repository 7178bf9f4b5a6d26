package com.sydero.bbapp.bean;

import java.util.List;

/**
 * One page of a list. Some endpoints send the rows under data, the love-story lists under list.
 */
public class TypeListBean<T> {

    private String last_page;
    private List<T> data;
    private List<T> list;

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

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
