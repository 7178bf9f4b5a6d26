/*
 * Plain data holder for one record of twenty-five string fields, each with a getter and setter
 * that store and return the value unchanged. Times, flags and counts are all text, so callers must
 * parse or compare them themselves, and an unset field reads as null. No relation between fields
 * is enforced; for example, nothing requires end_time to come after start_time or day_end after
 * day_state. The class has no behavior beyond these accessors, and setting one field never changes
 * another.
 */
package com.sydero.bbapp.bean;

public class EventBean {

    /**
     * The identifier is a String, so comparisons must use equals rather than ==.
     */
    private String id;
    private String title;
    /**
     * Start and end values compare in time order as strings only when both use the same
     * fixed-width format; otherwise parse them before comparing.
     */
    private String start_time;
    private String end_time;
    private String day_state;
    private String day_end;
    private String venue;
    private String admission;
    private String merchant_name;
    /**
     * A single string. Whether it holds one image reference or several joined together is not
     * defined here, so any splitting happens in the caller.
     */
    private String images;
    private String merchant_id;
    private String up_time;
    /**
     * tabal and tabal_con are independent strings, and setting one leaves the other as it was.
     */
    private String tabal;
    private String details;
    private String photograph;
    private String cover;
    /**
     * join and cus_join are separate strings; neither is derived from the other.
     */
    private String join;
    private String cus_join;
    private String address;
    private String tabal_con;
    private String event_title;
    /**
     * The state and flag fields from here on are free text. No set of allowed values is checked,
     * so any test against a flag value happens outside this class and must use string equality.
     */
    private String rsvp_state;
    private String is_date;
    private String feature_state;
    private String is_status;

    public String getId() {
        return id;
    }

    public String getIs_status() {
        return is_status;
    }

    public void setIs_status(String is_status) {
        this.is_status = is_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFeature_state() {
        return feature_state;
    }

    public void setFeature_state(String feature_state) {
        this.feature_state = feature_state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getDay_state() {
        return day_state;
    }

    public void setDay_state(String day_state) {
        this.day_state = day_state;
    }

    public String getDay_end() {
        return day_end;
    }

    public void setDay_end(String day_end) {
        this.day_end = day_end;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getAdmission() {
        return admission;
    }

    public void setAdmission(String admission) {
        this.admission = admission;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getUp_time() {
        return up_time;
    }

    public void setUp_time(String up_time) {
        this.up_time = up_time;
    }

    public String getTabal() {
        return tabal;
    }

    public void setTabal(String tabal) {
        this.tabal = tabal;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getPhotograph() {
        return photograph;
    }

    public void setPhotograph(String photograph) {
        this.photograph = photograph;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getJoin() {
        return join;
    }

    public void setJoin(String join) {
        this.join = join;
    }

    public String getCus_join() {
        return cus_join;
    }

    public void setCus_join(String cus_join) {
        this.cus_join = cus_join;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTabal_con() {
        return tabal_con;
    }

    public void setTabal_con(String tabal_con) {
        this.tabal_con = tabal_con;
    }

    public String getEvent_title() {
        return event_title;
    }

    public void setEvent_title(String event_title) {
        this.event_title = event_title;
    }

    public String getRsvp_state() {
        return rsvp_state;
    }

    public void setRsvp_state(String rsvp_state) {
        this.rsvp_state = rsvp_state;
    }

    public String getIs_date() {
        return is_date;
    }

    public void setIs_date(String is_date) {
        this.is_date = is_date;
    }
}
