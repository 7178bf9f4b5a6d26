/*
 * Holds one gown from the API, linking it to its merchant through a nested MerchantBean and to its
 * filter tags through four lists of GownsStyleBean, with further images as BannerBean entries. The
 * nested PostList goes the other way: a screen fills it with paging, sort and the chosen filter
 * values and sends it as a list request. Every field is text or a list, so flags and counts stay
 * as strings that readers compare or parse themselves.
 */
package com.sydero.bbapp.bean;

import java.util.List;

/**
 * A gown. is_collections is "0" when not liked; m_users is its merchant.
 */
public class GownsBean {

    private String id;
    private String name;
    /**
     * Starts as the empty string rather than null, so a gown can be displayed or appended to
     * without a null check until a setter or parser writes null.
     */
    private String awards = "";
    private String cover_img;
    private String favorites;
    /**
     * A string, not a boolean, so the not-liked test is an equals comparison with "0"; it is null
     * until set.
     */
    private String is_collections;
    private String collection;
    /**
     * The merchant comes nested as a full MerchantBean, the same type used for merchants in
     * orders, so the same fields describe it everywhere.
     */
    private MerchantBean m_users;
    /**
     * These four lists share GownsStyleBean with the filter screen, so one entry type describes
     * both a gown's tags and the choices a user can tick.
     */
    private List<GownsStyleBean> type_title;
    private List<GownsStyleBean> style_title;
    private List<GownsStyleBean> cut_title;
    private List<GownsStyleBean> neckline_title;
    private List<BannerBean> other_img_has;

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

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getFavorites() {
        return favorites;
    }

    public void setFavorites(String favorites) {
        this.favorites = favorites;
    }

    public String getIs_collections() {
        return is_collections;
    }

    public void setIs_collections(String is_collections) {
        this.is_collections = is_collections;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public MerchantBean getM_users() {
        return m_users;
    }

    public void setM_users(MerchantBean m_users) {
        this.m_users = m_users;
    }

    /**
     * There is no matching setter, so only a parser that writes the field directly can fill
     * style_title.
     */
    public List<GownsStyleBean> getStyle_title() {
        return style_title;
    }

    public List<GownsStyleBean> getType_title() {
        return type_title;
    }

    public void setType_title(List<GownsStyleBean> type_title) {
        this.type_title = type_title;
    }

    public List<GownsStyleBean> getCut_title() {
        return cut_title;
    }

    public void setCut_title(List<GownsStyleBean> cut_title) {
        this.cut_title = cut_title;
    }

    public List<GownsStyleBean> getNeckline_title() {
        return neckline_title;
    }

    public void setNeckline_title(List<GownsStyleBean> neckline_title) {
        this.neckline_title = neckline_title;
    }

    public List<BannerBean> getOther_img_has() {
        return other_img_has;
    }

    public void setOther_img_has(List<BannerBean> other_img_has) {
        this.other_img_has = other_img_has;
    }

    /**
     * The JSON body of a gown-list request: paging, sort and the chosen filter values.
     */
    public static class PostList {

        private String merchant_id;
        private String user_id;
        private String isdebug;
        private String api_key;
        /**
         * The page number travels as text, so a caller converts it, e.g. String.valueOf(2) gives
         * "2", before calling setPage.
         */
        private String page;
        private String sort;
        /**
         * Each filter is a list, so several chosen values can be sent for one filter at once.
         */
        private List<String> type;
        private List<String> style;
        /**
         * Here collection is a list of strings, unlike the single string collection field of the
         * gown itself.
         */
        private List<String> collection;
        private List<String> cut;
        private List<String> neckline;

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getIsdebug() {
            return isdebug;
        }

        public void setIsdebug(String isdebug) {
            this.isdebug = isdebug;
        }

        public String getApi_key() {
            return api_key;
        }

        public void setApi_key(String api_key) {
            this.api_key = api_key;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public List<String> getType() {
            return type;
        }

        public void setType(List<String> type) {
            this.type = type;
        }

        public List<String> getStyle() {
            return style;
        }

        public void setStyle(List<String> style) {
            this.style = style;
        }

        public List<String> getCollection() {
            return collection;
        }

        public void setCollection(List<String> collection) {
            this.collection = collection;
        }

        public List<String> getCut() {
            return cut;
        }

        public void setCut(List<String> cut) {
            this.cut = cut;
        }

        public List<String> getNeckline() {
            return neckline;
        }

        public void setNeckline(List<String> neckline) {
            this.neckline = neckline;
        }
    }
}
