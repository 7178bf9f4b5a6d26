/*
 * Plain data holder of seven string fields with matching getters and setters. Nothing is checked
 * or converted, so every field reads null until it is set.
 */
package com.sydero.bbapp.bean;

public class ActionBean {

    private String id;
    private String user_id;
    private String process_title;
    private String time;
    private String matters;
    private String participant;
    /**
     * Kept as text, so sorting by it gives string order, where "10" comes before "9", unless the
     * value is parsed first.
     */
    private String sort;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getProcess_title() {
        return process_title;
    }

    public void setProcess_title(String process_title) {
        this.process_title = process_title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMatters() {
        return matters;
    }

    public void setMatters(String matters) {
        this.matters = matters;
    }

    public String getParticipant() {
        return participant;
    }

    public void setParticipant(String participant) {
        this.participant = participant;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
