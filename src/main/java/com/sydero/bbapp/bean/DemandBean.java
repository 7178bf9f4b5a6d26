/*
 * Holds a request as text fields plus three nested beans: a category, a user and a list of bids,
 * with one bid kept apart in suitBidding. DemandPost is a separate, flat set of String fields for
 * the body of a new request and shares no fields or code with the outer class. Every getter
 * returns the stored value and every setter stores it, with no checks.
 */
package com.sydero.bbapp.bean;

import java.util.List;

/**
 * A member's request (demand) for quotes, with its bids. status_show is "0" to "3"; suitBidding
 * is the bid the member chose (info.bid_like of the detail reply).
 */
public class DemandBean {

    private String id;
    private String title;
    private String demand;
    /**
     * min_money, max_money and avg_money are text. Callers must parse them before comparing a bid
     * with the range.
     */
    private String min_money;
    private String max_money;
    private String avg_money;
    /**
     * bid_count is text and is set separately from big_list, so nothing here keeps it equal to the
     * list's size.
     */
    private String bid_count;
    private String bid_created;
    private String created_at;
    private String start_date;
    private String end_date;
    /**
     * status_show is held as text, so tests must compare Strings such as "0", not ints.
     */
    private String status_show;
    private String choose_timec;
    /**
     * cate and users are whole beans and null until set. Check them for null before reading their
     * fields.
     */
    private CategoryBean cate;
    private UserInfoBean users;
    /**
     * big_list holds a list of bids and suitBidding holds a single bid. Setting one does not
     * change the other.
     */
    private List<BiddInfoBean> big_list;
    private BiddInfoBean suitBidding;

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

    public String getDemand() {
        return demand;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public String getMin_money() {
        return min_money;
    }

    public void setMin_money(String min_money) {
        this.min_money = min_money;
    }

    public String getMax_money() {
        return max_money;
    }

    public void setMax_money(String max_money) {
        this.max_money = max_money;
    }

    public String getAvg_money() {
        return avg_money;
    }

    public void setAvg_money(String avg_money) {
        this.avg_money = avg_money;
    }

    public String getBid_count() {
        return bid_count;
    }

    public void setBid_count(String bid_count) {
        this.bid_count = bid_count;
    }

    public String getBid_created() {
        return bid_created;
    }

    public void setBid_created(String bid_created) {
        this.bid_created = bid_created;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getStatus_show() {
        return status_show;
    }

    public void setStatus_show(String status_show) {
        this.status_show = status_show;
    }

    public String getChoose_timec() {
        return choose_timec;
    }

    public void setChoose_timec(String choose_timec) {
        this.choose_timec = choose_timec;
    }

    public CategoryBean getCate() {
        return cate;
    }

    public void setCate(CategoryBean cate) {
        this.cate = cate;
    }

    public UserInfoBean getUsers() {
        return users;
    }

    public void setUsers(UserInfoBean users) {
        this.users = users;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show in this bean.
     */
    public List<BiddInfoBean> getBig_list() {
        return big_list;
    }

    public void setBig_list(List<BiddInfoBean> big_list) {
        this.big_list = big_list;
    }

    public BiddInfoBean getSuitBidding() {
        return suitBidding;
    }

    public void setSuitBidding(BiddInfoBean suitBidding) {
        this.suitBidding = suitBidding;
    }

    /**
     * The JSON body of a new request, as the post screen sends it.
     */
    public static class DemandPost {

        /**
         * user_id and category are text, like every other field of the post body.
         */
        private String user_id;
        private String content;
        private String category;
        private String title;
        private String min_money;
        private String max_money;
        private String status;
        /**
         * isdebug and status are plain Strings, and nothing here limits their values.
         */
        private String isdebug;
        /**
         * wedding_date is text, and its format is whatever the caller sets.
         */
        private String wedding_date;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMin_money() {
            return min_money;
        }

        public void setMin_money(String min_money) {
            this.min_money = min_money;
        }

        public String getMax_money() {
            return max_money;
        }

        public void setMax_money(String max_money) {
            this.max_money = max_money;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIsdebug() {
            return isdebug;
        }

        public void setIsdebug(String isdebug) {
            this.isdebug = isdebug;
        }

        public String getWedding_date() {
            return wedding_date;
        }

        public void setWedding_date(String wedding_date) {
            this.wedding_date = wedding_date;
        }
    }
}
