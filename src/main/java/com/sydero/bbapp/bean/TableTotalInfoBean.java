/*
 * Carries table and guest summary counts: total, yes, no, pending and seated guests, total and
 * empty seats, and halal, vegetarian and other tallies. Every count is a string, so a caller must
 * parse it before doing arithmetic.
 */
package com.sydero.bbapp.bean;

public class TableTotalInfoBean {

    /**
     * Nothing here checks that these values are numeric or that the parts add up to the total.
     */
    private String guest_total;
    private String guest_yes;
    private String guest_no;
    private String guest_seat;
    private String seat_total;
    private String seat_of_empty;
    private String guest_pending;
    private String guest_yes_pending;

    /**
     * A separate group of tallies, set and read independently of the guest and seat counts above.
     */
    private String halal;
    private String vegetarian;
    private String others;

    public String getGuest_total() {
        return guest_total;
    }

    public void setGuest_total(String guest_total) {
        this.guest_total = guest_total;
    }

    public String getGuest_yes() {
        return guest_yes;
    }

    public void setGuest_yes(String guest_yes) {
        this.guest_yes = guest_yes;
    }

    public String getGuest_no() {
        return guest_no;
    }

    public void setGuest_no(String guest_no) {
        this.guest_no = guest_no;
    }

    public String getGuest_seat() {
        return guest_seat;
    }

    public void setGuest_seat(String guest_seat) {
        this.guest_seat = guest_seat;
    }

    public String getSeat_total() {
        return seat_total;
    }

    public void setSeat_total(String seat_total) {
        this.seat_total = seat_total;
    }

    public String getSeat_of_empty() {
        return seat_of_empty;
    }

    public void setSeat_of_empty(String seat_of_empty) {
        this.seat_of_empty = seat_of_empty;
    }

    public String getGuest_pending() {
        return guest_pending;
    }

    public void setGuest_pending(String guest_pending) {
        this.guest_pending = guest_pending;
    }

    public String getGuest_yes_pending() {
        return guest_yes_pending;
    }

    public void setGuest_yes_pending(String guest_yes_pending) {
        this.guest_yes_pending = guest_yes_pending;
    }

    public String getHalal() {
        return halal;
    }

    public void setHalal(String halal) {
        this.halal = halal;
    }

    public String getVegetarian() {
        return vegetarian;
    }

    public void setVegetarian(String vegetarian) {
        this.vegetarian = vegetarian;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }
}
