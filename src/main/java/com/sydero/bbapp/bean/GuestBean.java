/*
 * Holds what a user enters for one guest row of the add-guests form; every field except viewType
 * is free text, including with_people, which GuestInfoBean keeps as an int.
 */
package com.sydero.bbapp.bean;

/**
 * One row of the add-guests form (not parsed from JSON); viewType picks the row layout.
 */
public class GuestBean {

    /**
     * An int layout key that defaults to 0, so a row built without setViewType uses whichever
     * layout 0 selects.
     */
    private int viewType;
    private String name;
    private String remarks;
    private String email;
    private String contact;
    private String status;
    private String events;
    /**
     * Kept as typed text; to store it in GuestInfoBean it has to be parsed, e.g.
     * Integer.parseInt("2") gives 2, and an empty entry would throw NumberFormatException.
     */
    private String with_people;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEvents() {
        return events;
    }

    public void setEvents(String events) {
        this.events = events;
    }

    public String getWith_people() {
        return with_people;
    }

    public void setWith_people(String with_people) {
        this.with_people = with_people;
    }
}
