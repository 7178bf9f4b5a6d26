/*
 * Holds one order from the server, with its merchant and buyer nested as MerchantBean and
 * UserInfoBean and its contract images as MoreImg entries. Because orderList holds objects of this
 * same type, one day can be a single OrderListBean whose orderList holds that day's orders. Prices
 * and times stay as the server's text.
 */
package com.sydero.bbapp.bean;

import java.util.List;

/**
 * An order (transaction). pay_status "0" means unpaid. timeDate and orderList are not parsed:
 * the transactions list sets them to group orders by day.
 */
public class OrderListBean {

    private String id;
    private String merchant_id;
    private String order_no;
    /**
     * Kept as unparsed text.
     */
    private String created_at;
    private String nric;
    private String phone;
    private String packages_name;
    /**
     * price and package_total_price are amounts as text; parse before adding, e.g. new
     * BigDecimal("10.50").add(new BigDecimal("2.25")) gives 12.75.
     */
    private String price;
    private String package_total_price;
    private String wedding_venue;
    /**
     * Compared as text: only "0" is the unpaid case, and null, as for a reply without the key,
     * does not equal "0".
     */
    private String pay_status;
    private String pay_time;
    private String remarks;
    /**
     * The merchant and the buyer come nested whole; either is null when the reply omits it, so
     * readers guard before using their fields.
     */
    private MerchantBean merchant_to;
    private UserInfoBean user_to;
    /**
     * Images are wrapped in MoreImg objects, each carrying one img string, rather than given as a
     * plain list of strings.
     */
    private List<MoreImg> more_img_many;
    /**
     * The day label of a group; it stays null unless set locally.
     */
    private String timeDate;
    /**
     * Recursive list of the same type; null until set, so iterating it on a plain order throws
     * NullPointerException.
     */
    private List<OrderListBean> orderList;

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

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getNric() {
        return nric;
    }

    public void setNric(String nric) {
        this.nric = nric;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPackages_name() {
        return packages_name;
    }

    public void setPackages_name(String packages_name) {
        this.packages_name = packages_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPackage_total_price() {
        return package_total_price;
    }

    public void setPackage_total_price(String package_total_price) {
        this.package_total_price = package_total_price;
    }

    public String getWedding_venue() {
        return wedding_venue;
    }

    public void setWedding_venue(String wedding_venue) {
        this.wedding_venue = wedding_venue;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public MerchantBean getMerchant_to() {
        return merchant_to;
    }

    public void setMerchant_to(MerchantBean merchant_to) {
        this.merchant_to = merchant_to;
    }

    public UserInfoBean getUser_to() {
        return user_to;
    }

    public void setUser_to(UserInfoBean user_to) {
        this.user_to = user_to;
    }

    public List<MoreImg> getMore_img_many() {
        return more_img_many;
    }

    public void setMore_img_many(List<MoreImg> more_img_many) {
        this.more_img_many = more_img_many;
    }

    public String getTimeDate() {
        return timeDate;
    }

    public void setTimeDate(String timeDate) {
        this.timeDate = timeDate;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * One contract image of an order.
     */
    public static class MoreImg {

        /**
         * One image reference as text; null until set.
         */
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
