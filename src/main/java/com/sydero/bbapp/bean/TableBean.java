/*
 * Describes one seating table and the two guest lists attached to it, as plain fields with getters
 * and setters.
 */
package com.sydero.bbapp.bean;

import java.util.List;

/**
 * A seating table with its guests; seats is the number of seats, as text.
 */
public class TableBean {

    private String id;
    private String table_name;
    private String notes;
    /**
     * Kept as text, so the seat count must be parsed before any arithmetic; for example, "10" must
     * become 10.
     */
    private String seats;
    /**
     * guest and special_diet are separate lists of the same type. The setters store the lists
     * passed in, so the bean shares them with the caller instead of owning copies.
     */
    private List<GuestInfoBean> guest;
    private List<GuestInfoBean> special_diet;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public List<GuestInfoBean> getGuest() {
        return guest;
    }

    public void setGuest(List<GuestInfoBean> guest) {
        this.guest = guest;
    }

    public List<GuestInfoBean> getSpecial_diet() {
        return special_diet;
    }

    public void setSpecial_diet(List<GuestInfoBean> special_diet) {
        this.special_diet = special_diet;
    }
}
