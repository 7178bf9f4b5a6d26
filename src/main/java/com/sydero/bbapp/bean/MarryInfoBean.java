/*
 * Holds a date and three counts as strings, with plain accessors. The counts are not linked, so
 * total is stored as given rather than derived from completed plus undone.
 */
package com.sydero.bbapp.bean;

public class MarryInfoBean {

    private String wedding_date;
    private String completed;
    private String undone;
    private String total;

    public String getWedding_date() {
        return wedding_date;
    }

    public void setWedding_date(String wedding_date) {
        this.wedding_date = wedding_date;
    }

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public String getUndone() {
        return undone;
    }

    public void setUndone(String undone) {
        this.undone = undone;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
