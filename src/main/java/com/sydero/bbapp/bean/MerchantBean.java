/*
 * Holds one merchant as server replies describe it, and is nested whole in GownsBean as m_users
 * and in OrderListBean as merchant_to, so the same fields describe a merchant in lists, gown rows
 * and orders. No field has a default, so anything a reply omits reads null.
 */
package com.sydero.bbapp.bean;

/**
 * A merchant (vendor) as lists and detail screens read it. Counts and score_total are numbers
 * sent as text; is_mou and is_collection are "1" for yes.
 */
public class MerchantBean {

    private String id;
    private String company_name;
    private String username;
    private String company_address;
    private String merchant_pic;
    /**
     * Parse before use, e.g. Float.parseFloat("4.5") gives 4.5; a null value throws
     * NullPointerException and a blank one NumberFormatException, so readers guard it.
     */
    private String score_total;
    /**
     * package_count, portfolio_count and event_count parse the same way, e.g.
     * Integer.parseInt("12") gives 12.
     */
    private String package_count;
    private String portfolio_count;
    private String event_count;
    private String is_mou;
    /**
     * A null here, as when the key is missing, does not equal "1", so the merchant reads as not
     * collected.
     */
    private String is_collection;
    /**
     * Two phone fields, merchants_phone and tel, are kept side by side; nothing in this class says
     * which one to prefer.
     */
    private String merchants_phone;
    private String tel;
    /**
     * One string, not a list; any splitting into separate services is left to the reader.
     */
    private String merchants_services;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getMerchant_pic() {
        return merchant_pic;
    }

    public void setMerchant_pic(String merchant_pic) {
        this.merchant_pic = merchant_pic;
    }

    public String getScore_total() {
        return score_total;
    }

    public void setScore_total(String score_total) {
        this.score_total = score_total;
    }

    public String getPackage_count() {
        return package_count;
    }

    public void setPackage_count(String package_count) {
        this.package_count = package_count;
    }

    public String getPortfolio_count() {
        return portfolio_count;
    }

    public void setPortfolio_count(String portfolio_count) {
        this.portfolio_count = portfolio_count;
    }

    public String getEvent_count() {
        return event_count;
    }

    public void setEvent_count(String event_count) {
        this.event_count = event_count;
    }

    public String getIs_mou() {
        return is_mou;
    }

    public void setIs_mou(String is_mou) {
        this.is_mou = is_mou;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public String getMerchants_phone() {
        return merchants_phone;
    }

    public void setMerchants_phone(String merchants_phone) {
        this.merchants_phone = merchants_phone;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMerchants_services() {
        return merchants_services;
    }

    public void setMerchants_services(String merchants_services) {
        this.merchants_services = merchants_services;
    }
}
