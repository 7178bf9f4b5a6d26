package com.sydero.bbapp.bean;

/**
 * A row of the add-article list; add is true for the "add" row.
 */
public class SendArticleBean {

    private boolean add;

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
