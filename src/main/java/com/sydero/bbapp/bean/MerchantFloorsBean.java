/*
 * Describes one section by an int type, a number and a name kept as strings, and single EventBean,
 * PackageBean, GownsBean and PortfoliosBean objects. Nothing enforces which object is filled for a
 * given type. The type defaults to 0, and every object field reads null until assigned.
 */
package com.sydero.bbapp.bean;

public class MerchantFloorsBean {
    private int floorsType;
    /**
     * floorsNums is text, unlike the int floorsType, so numeric use requires parsing.
     */
    private String floorsNums;
    private String floorsName;
    private EventBean event_list;
    private PackageBean package_list;
    /**
     * dress_list holds a single GownsBean; like the other _list fields, it is one object, not a
     * collection.
     */
    private GownsBean dress_list;
    private PortfoliosBean portfolios_list;

    public GownsBean getDress_list() {
        return dress_list;
    }

    public void setDress_list(GownsBean dress_list) {
        this.dress_list = dress_list;
    }

    public PortfoliosBean getPortfolios_list() {
        return portfolios_list;
    }

    public void setPortfolios_list(PortfoliosBean portfolios_list) {
        this.portfolios_list = portfolios_list;
    }

    public String getFloorsNums() {
        return floorsNums;
    }

    public void setFloorsNums(String floorsNums) {
        this.floorsNums = floorsNums;
    }

    public String getFloorsName() {
        return floorsName;
    }

    public void setFloorsName(String floorsName) {
        this.floorsName = floorsName;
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

    public int getFloorsType() {
        return floorsType;
    }

    public void setFloorsType(int floorsType) {
        this.floorsType = floorsType;
    }
}
