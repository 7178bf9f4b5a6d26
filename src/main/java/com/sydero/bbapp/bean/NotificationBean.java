/*
 * Holds one notification as Gson reads it, with its link in a nested Arr object; Gson maps JSON
 * keys to fields by name, which is why Arr needs the SerializedName annotation.
 */
package com.sydero.bbapp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One notification. type "1" carries a link in arr; is_unread is "1" once read.
 */
public class NotificationBean {

    private String id;
    private String type;
    private String content;
    private String created_at;
    private String is_unread;
    /**
     * Null when the reply has no arr object, so it needs a null check before getUrlX is called.
     */
    private Arr arr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getIs_unread() {
        return is_unread;
    }

    public void setIs_unread(String is_unread) {
        this.is_unread = is_unread;
    }

    public Arr getArr() {
        return arr;
    }

    public void setArr(Arr arr) {
        this.arr = arr;
    }

    /**
     * The link of a notification; the JSON key "url" maps to urlX.
     */
    public static class Arr {

        /**
         * Gson reads the key "url" into urlX and writes urlX back as "url", so the Java field name
         * can change freely while the annotation stays.
         */
        @SerializedName("url")
        private String urlX;

        public String getUrlX() {
            return urlX;
        }

        public void setUrlX(String urlX) {
            this.urlX = urlX;
        }
    }
}
