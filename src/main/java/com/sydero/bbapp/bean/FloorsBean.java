/*
 * Groups the data for one section: lists of icons, banners and ads, one EventBean, PackageBean and
 * StoryBean, a header name and an integer type. Nothing enforces which fields are filled.
 */
package com.sydero.bbapp.bean;

import java.util.List;

public class FloorsBean {

    /**
     * Icon_list and Ads_list start with capitals, so their setters assign without this.; that
     * works because the parameter names differ in case.
     */
    private List<IconBean> Icon_list;
    private List<BannerBean> banner_list;
    /**
     * Ads reuse BannerBean, so banners and ads share one item shape.
     */
    private List<BannerBean> Ads_list;
    /**
     * Despite the _list names, the event, package and story fields each hold a single object, not
     * a list.
     */
    private EventBean event_list;
    private PackageBean package_list;
    private StoryBean stories_list;

    private String headerName;

    /**
     * Defaults to 0, so a section never given a type reads as type 0.
     */
    private int FloorsType = 0;

    public List<IconBean> getIcon_list() {
        return Icon_list;
    }

    public void setIcon_list(List<IconBean> icon_list) {
        Icon_list = icon_list;
    }

    public List<BannerBean> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<BannerBean> banner_list) {
        this.banner_list = banner_list;
    }

    public List<BannerBean> getAds_list() {
        return Ads_list;
    }

    public void setAds_list(List<BannerBean> ads_list) {
        Ads_list = ads_list;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public EventBean getEvent_list() {
        return event_list;
    }

    public void setEvent_list(EventBean event_list) {
        this.event_list = event_list;
    }

    public PackageBean getPackage_list() {
        return package_list;
    }

    public void setPackage_list(PackageBean package_list) {
        this.package_list = package_list;
    }

    public StoryBean getStories_list() {
        return stories_list;
    }

    public void setStories_list(StoryBean stories_list) {
        this.stories_list = stories_list;
    }

    public int getFloorsType() {
        return FloorsType;
    }

    public void setFloorsType(int floorsType) {
        FloorsType = floorsType;
    }
}
