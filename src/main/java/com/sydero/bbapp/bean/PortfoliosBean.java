/*
 * Holds one portfolio as plain fields, each with a getter and a setter, and has no logic of its
 * own. Every scalar value is kept as a String, counts and flags included, so callers compare or
 * parse the text themselves. The bean also holds a merchant object and two lists, and one of those
 * lists contains more portfolios of this same type.
 */
package com.sydero.bbapp.bean;

import java.util.List;

/**
 * A portfolio (merchant case). is_collection is "1" when liked.
 */
public class PortfoliosBean {

    private String id;
    private String case_name;
    private String case_detile;
    private String image;
    private String company_name;
    /**
     * The like count is text, so parse it before any arithmetic; it stays null until set.
     */
    private String count_collection;
    /**
     * Compare this as text, for example "1".equals(getIs_collection()), which also gives false
     * while the field is still null.
     */
    private String is_collection;
    private String location;
    private String merchant_id;
    /**
     * The merchant as a nested object; it is null unless set.
     */
    private MerchantBean merchant_user;
    /**
     * Holds the list reference passed to the setter, not a copy, so changes made through the
     * getter change this bean's list.
     */
    private List<String> img_list;
    /**
     * Holds further portfolios of this same type, so a portfolio can contain a tree of them; code
     * walking that tree must stop at a null or empty list.
     */
    private List<PortfoliosBean> sub_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCase_name() {
        return case_name;
    }

    public void setCase_name(String case_name) {
        this.case_name = case_name;
    }

    public String getCase_detile() {
        return case_detile;
    }

    public void setCase_detile(String case_detile) {
        this.case_detile = case_detile;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCount_collection() {
        return count_collection;
    }

    public void setCount_collection(String count_collection) {
        this.count_collection = count_collection;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public MerchantBean getMerchant_user() {
        return merchant_user;
    }

    public void setMerchant_user(MerchantBean merchant_user) {
        this.merchant_user = merchant_user;
    }

    public List<String> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<String> img_list) {
        this.img_list = img_list;
    }

    public List<PortfoliosBean> getSub_list() {
        return sub_list;
    }

    public void setSub_list(List<PortfoliosBean> sub_list) {
        this.sub_list = sub_list;
    }
}
