/*
 * Plain data holder for one package record of thirty-six string fields, each with a getter and
 * setter that store and return the value unchanged. Prices, counts, scores, flags and times are
 * all text, so no arithmetic, rounding or comparison happens here, and an unset field reads as
 * null. Several fields overlap in shape, such as the many price fields, two cover fields, two
 * update-time fields and three collection fields. The class keeps no link between them, and a
 * setter for one never touches another.
 */
package com.sydero.bbapp.bean;

public class PackageBean {

    private String id;
    private String package_name;
    private String package_type;
    /**
     * is_collection, custom_collection and custom_collection_num are three unrelated strings here;
     * changing one does not update the others.
     */
    private String custom_collection_num;
    /**
     * The price fields are independent strings, and nothing keeps discount_price, vip_price,
     * ori_price and actual_price consistent. Summing or comparing them requires parsing, which
     * fails on null or non-numeric text.
     */
    private String discount_price;
    private String vip_price;
    /**
     * orifinal_price_from and vip_price_from are separate from the plain price fields; setting one
     * leaves the others as they were.
     */
    private String orifinal_price_from;
    private String vip_price_from;
    private String ori_price;
    private String actual_price;
    /**
     * cover_img and cover are two separate fields, so a value set only on one is not returned by
     * the other's getter.
     */
    private String cover_img;
    private String merchant_name;
    private String merchant_id;
    private String is_collection;
    private String merchants;
    private String package_link;
    /**
     * A count kept as text, so incrementing it means parse, add one and set the string back, for
     * example "12" becomes "13".
     */
    private String like_num;
    private String package_descr;
    private String package_detil;
    private String package_score;
    private String sort;
    /**
     * uptime and update_time are distinct fields; whichever one a caller fills decides which
     * getter returns a value.
     */
    private String uptime;
    private String cover;
    private String package_case;
    private String update_time;
    /**
     * Another price string kept apart from discount_price and the other prices; none of them is
     * reconciled with it.
     */
    private String youhui_price;
    private String huodong;
    private String huodong_id;
    private String fangwei;
    /**
     * These compare in time order as strings only when both share the same fixed-width format;
     * otherwise parse them first.
     */
    private String start_time;
    private String end_time;
    private String package_category;
    private String home_display;
    private String custom_collection;
    /**
     * scort and sort are distinct fields despite their similar names, and each has its own
     * accessors.
     */
    private String scort;
    private String keywords;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_type() {
        return package_type;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public String getCustom_collection_num() {
        return custom_collection_num;
    }

    public void setCustom_collection_num(String custom_collection_num) {
        this.custom_collection_num = custom_collection_num;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public String getOrifinal_price_from() {
        return orifinal_price_from;
    }

    public void setOrifinal_price_from(String orifinal_price_from) {
        this.orifinal_price_from = orifinal_price_from;
    }

    public String getVip_price_from() {
        return vip_price_from;
    }

    public void setVip_price_from(String vip_price_from) {
        this.vip_price_from = vip_price_from;
    }

    public String getOri_price() {
        return ori_price;
    }

    public void setOri_price(String ori_price) {
        this.ori_price = ori_price;
    }

    public String getActual_price() {
        return actual_price;
    }

    public void setActual_price(String actual_price) {
        this.actual_price = actual_price;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public String getMerchants() {
        return merchants;
    }

    public void setMerchants(String merchants) {
        this.merchants = merchants;
    }

    public String getPackage_link() {
        return package_link;
    }

    public void setPackage_link(String package_link) {
        this.package_link = package_link;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getPackage_descr() {
        return package_descr;
    }

    public void setPackage_descr(String package_descr) {
        this.package_descr = package_descr;
    }

    public String getPackage_detil() {
        return package_detil;
    }

    public void setPackage_detil(String package_detil) {
        this.package_detil = package_detil;
    }

    public String getPackage_score() {
        return package_score;
    }

    public void setPackage_score(String package_score) {
        this.package_score = package_score;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPackage_case() {
        return package_case;
    }

    public void setPackage_case(String package_case) {
        this.package_case = package_case;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getYouhui_price() {
        return youhui_price;
    }

    public void setYouhui_price(String youhui_price) {
        this.youhui_price = youhui_price;
    }

    public String getHuodong() {
        return huodong;
    }

    public void setHuodong(String huodong) {
        this.huodong = huodong;
    }

    public String getHuodong_id() {
        return huodong_id;
    }

    public void setHuodong_id(String huodong_id) {
        this.huodong_id = huodong_id;
    }

    public String getFangwei() {
        return fangwei;
    }

    public void setFangwei(String fangwei) {
        this.fangwei = fangwei;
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

    public String getPackage_category() {
        return package_category;
    }

    public void setPackage_category(String package_category) {
        this.package_category = package_category;
    }

    public String getHome_display() {
        return home_display;
    }

    public void setHome_display(String home_display) {
        this.home_display = home_display;
    }

    public String getCustom_collection() {
        return custom_collection;
    }

    public void setCustom_collection(String custom_collection) {
        this.custom_collection = custom_collection;
    }

    public String getScort() {
        return scort;
    }

    public void setScort(String scort) {
        this.scort = scort;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
