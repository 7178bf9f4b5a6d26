/*
 * Holds one merchant conversation row for the message list: the merchant's id, name and picture,
 * the latest text and its time, and the unread count. No field has a default, so each is null
 * until set.
 */
package com.sydero.bbapp.bean;

/**
 * One conversation with a merchant in the message list; unread_count is a number as text.
 */
public class MessageBean {

    private String merchant_id;
    private String company_name;
    private String merchant_pic;
    private String content;
    /**
     * Kept as the server's unparsed text.
     */
    private String last_time;
    /**
     * Parse before comparing, e.g. Integer.parseInt("3") gives 3; a null value throws, so guard it
     * first.
     */
    private String unread_count;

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

    public String getMerchant_pic() {
        return merchant_pic;
    }

    public void setMerchant_pic(String merchant_pic) {
        this.merchant_pic = merchant_pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }
}
