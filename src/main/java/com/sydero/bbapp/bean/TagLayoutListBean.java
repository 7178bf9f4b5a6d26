package com.sydero.bbapp.bean;

/**
 * One tag of a tag group (venue filters and features, guest event types); isCheck marks the chosen
 * tag on screen.
 */
public class TagLayoutListBean {

    private String id;
    private String title;
    private String ico;
    private boolean isCheck;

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

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
