/*
 * Holds one member's profile as plain String fields, each with a getter and a setter, and no
 * checks. Every value is text, dates and states included, and nothing here validates or converts
 * it. A field that was never set stays null.
 */
package com.sydero.bbapp.bean;

/**
 * The signed-in member's profile (the "user" member of member-index), also the user_to and
 * users members of orders and requests.
 */
public class UserInfoBean {

    private String id;
    private String name;
    private String full_name;
    private String email;
    private String address;
    /**
     * telphone and phone are two separate fields. Neither getter falls back to the other, so code
     * that shows a number must choose one and handle null.
     */
    private String telphone;
    private String phone;
    private String nric;
    private String avatar;
    /**
     * A state kept as text, so any test on it must be a text comparison on the value as received.
     */
    private String vip_state;
    /**
     * The date is a plain String with no parsing or format check here, so any date logic needs its
     * own parse step.
     */
    private String wedding_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNric() {
        return nric;
    }

    public void setNric(String nric) {
        this.nric = nric;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVip_state() {
        return vip_state;
    }

    public void setVip_state(String vip_state) {
        this.vip_state = vip_state;
    }

    public String getWedding_date() {
        return wedding_date;
    }

    public void setWedding_date(String wedding_date) {
        this.wedding_date = wedding_date;
    }
}
