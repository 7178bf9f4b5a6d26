/*
 * Holds one venue's details as String fields plus a nested merchant, each with a getter and a
 * setter. Gson fills every field except shortX from the JSON key that matches the field's name.
 * Nothing here converts or checks the values, so prices, scores and capacities all reach callers
 * as raw text.
 */
package com.sydero.bbapp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A venue (wedding hall). The JSON key "short" is a Java keyword, so it maps to shortX.
 */
public class WeddingBookBean {

    private String id;
    private String title;
    /**
     * Gson reads the key from this annotation, so renaming shortX keeps the mapping, but changing
     * the "short" string breaks it.
     */
    @SerializedName("short")
    private String shortX;
    /**
     * The price as text; it is not parsed here, so any sum or comparison must parse it first.
     */
    private String money;
    private String image;
    /**
     * The score is text and must be parsed to an int before it can go to
     * CustomRatingBar.setItemSelectedNumber, which takes an int.
     */
    private String rating_score;
    private String feature_state;
    private String address;
    /**
     * minimum, maximum_seation and floating_capacity are separate text values, and nothing here
     * checks that the minimum is below the maximum.
     */
    private String minimum;
    private String maximum_seation;
    private String floating_capacity;
    private String introduction;
    /**
     * The merchant as a nested object; it is null unless set.
     */
    private MerchantBean m_users;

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

    public String getShortX() {
        return shortX;
    }

    public void setShortX(String shortX) {
        this.shortX = shortX;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRating_score() {
        return rating_score;
    }

    public void setRating_score(String rating_score) {
        this.rating_score = rating_score;
    }

    public String getFeature_state() {
        return feature_state;
    }

    public void setFeature_state(String feature_state) {
        this.feature_state = feature_state;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMinimum() {
        return minimum;
    }

    public void setMinimum(String minimum) {
        this.minimum = minimum;
    }

    public String getMaximum_seation() {
        return maximum_seation;
    }

    public void setMaximum_seation(String maximum_seation) {
        this.maximum_seation = maximum_seation;
    }

    public String getFloating_capacity() {
        return floating_capacity;
    }

    public void setFloating_capacity(String floating_capacity) {
        this.floating_capacity = floating_capacity;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public MerchantBean getM_users() {
        return m_users;
    }

    public void setM_users(MerchantBean m_users) {
        this.m_users = m_users;
    }
}
