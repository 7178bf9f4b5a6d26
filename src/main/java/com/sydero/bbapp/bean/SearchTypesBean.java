/*
 * Pairs a search type label with a count string and a selection flag that starts unselected; the
 * constructor sets only the label and count.
 */
package com.sydero.bbapp.bean;

public class SearchTypesBean {
    private String types;
    private String nums;
    private boolean isChoose = false;

    public SearchTypesBean(String types, String nums) {
        this.types = types;
        this.nums = nums;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
