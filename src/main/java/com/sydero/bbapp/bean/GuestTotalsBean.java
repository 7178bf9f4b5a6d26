/*
 * Holds guest counts as strings plus two lists of GuestRelationshipBean, with plain getters and
 * setters. Totals are neither computed from the lists nor checked against them.
 */
package com.sydero.bbapp.bean;

import java.util.List;

public class GuestTotalsBean {

    /**
     * Counts are text, so arithmetic needs parsing first, and Integer.parseInt throws
     * NumberFormatException on a null or non-numeric value.
     */
    private String guest_total;
    private String brides_total;
    private String groom_total;
    private String not_attend;
    /**
     * The two category lists are separate, and either may be null if never set.
     */
    private List<GuestRelationshipBean> brides_cate;
    private List<GuestRelationshipBean> groom_cate;

    public List<GuestRelationshipBean> getBrides_cate() {
        return brides_cate;
    }

    public void setBrides_cate(List<GuestRelationshipBean> brides_cate) {
        this.brides_cate = brides_cate;
    }

    public List<GuestRelationshipBean> getGroom_cate() {
        return groom_cate;
    }

    public void setGroom_cate(List<GuestRelationshipBean> groom_cate) {
        this.groom_cate = groom_cate;
    }

    public String getGuest_total() {
        return guest_total;
    }

    public void setGuest_total(String guest_total) {
        this.guest_total = guest_total;
    }

    public String getBrides_total() {
        return brides_total;
    }

    public void setBrides_total(String brides_total) {
        this.brides_total = brides_total;
    }

    public String getGroom_total() {
        return groom_total;
    }

    public void setGroom_total(String groom_total) {
        this.groom_total = groom_total;
    }

    public String getNot_attend() {
        return not_attend;
    }

    public void setNot_attend(String not_attend) {
        this.not_attend = not_attend;
    }
}
