/*
 * Holds one bid as ten String fields with getter and setter pairs and no logic or checks. Every
 * field is null until set.
 */
package com.sydero.bbapp.bean;

/**
 * One merchant's bid on a request.
 */
public class BiddInfoBean {

    /**
     * id and merchant_id are separate fields, so code that needs the merchant must read
     * merchant_id.
     */
    private String id;
    private String merchant_id;
    private String company_name;
    private String message;
    /**
     * money and created_at are kept as text. Callers must parse them if they need a number or a
     * date.
     */
    private String money;
    private String created_at;
    private String merchant_pic;
    /**
     * The three counts are Strings, not ints. An absent count is null rather than 0 and must be
     * parsed before any arithmetic.
     */
    private String package_count;
    private String event_count;
    private String portfolio_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getMerchant_pic() {
        return merchant_pic;
    }

    public void setMerchant_pic(String merchant_pic) {
        this.merchant_pic = merchant_pic;
    }

    public String getPackage_count() {
        return package_count;
    }

    public void setPackage_count(String package_count) {
        this.package_count = package_count;
    }

    public String getEvent_count() {
        return event_count;
    }

    public void setEvent_count(String event_count) {
        this.event_count = event_count;
    }

    public String getPortfolio_count() {
        return portfolio_count;
    }

    public void setPortfolio_count(String portfolio_count) {
        this.portfolio_count = portfolio_count;
    }
}
