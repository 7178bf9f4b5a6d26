/*
 * Holds budget rows as a tree: each bean can carry a list of child beans of the same type. There
 * is no logic, and the two booleans default to false while every other field is null until set.
 */
package com.sydero.bbapp.bean;

import java.util.List;

/**
 * A budget item, or a budget category whose items are in child. Money values and percentage are
 * numbers as text; compare is "less", "many" or "equal". open and check are screen state.
 */
public class BudgetTaskBean {

    private String id;
    private String budget_title;
    private String budget_price;
    private String spending;
    /**
     * percentage, like the money fields, is text. Parse it before comparing or summing.
     */
    private String percentage;
    private String market_price;
    private String market_price_two;
    /**
     * compare is a free String; nothing in this class limits it to particular words.
     */
    private String compare;
    private String my_budget;
    private String real_spending;
    private String wedding_surplus;
    /**
     * child stays null until set, so code walking the tree must treat null as having no items
     * before iterating.
     */
    private List<BudgetTaskBean> child;
    /**
     * open and check start false. setOpen and setCheck only store the flag, so any redraw is up to
     * the caller.
     */
    private boolean open;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBudget_title() {
        return budget_title;
    }

    public void setBudget_title(String budget_title) {
        this.budget_title = budget_title;
    }

    public String getBudget_price() {
        return budget_price;
    }

    public void setBudget_price(String budget_price) {
        this.budget_price = budget_price;
    }

    public String getSpending() {
        return spending;
    }

    public void setSpending(String spending) {
        this.spending = spending;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getMarket_price_two() {
        return market_price_two;
    }

    public void setMarket_price_two(String market_price_two) {
        this.market_price_two = market_price_two;
    }

    public String getCompare() {
        return compare;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    public String getMy_budget() {
        return my_budget;
    }

    public void setMy_budget(String my_budget) {
        this.my_budget = my_budget;
    }

    public String getReal_spending() {
        return real_spending;
    }

    public void setReal_spending(String real_spending) {
        this.real_spending = real_spending;
    }

    public String getWedding_surplus() {
        return wedding_surplus;
    }

    public void setWedding_surplus(String wedding_surplus) {
        this.wedding_surplus = wedding_surplus;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show in this bean.
     */
    public List<BudgetTaskBean> getChild() {
        return child;
    }

    public void setChild(List<BudgetTaskBean> child) {
        this.child = child;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
