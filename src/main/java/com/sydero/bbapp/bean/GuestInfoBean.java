/*
 * Represents a guest as the guest-list screens read and pass it, with its group and subgroup
 * nested as GuestRelationshipBean objects and its diet flags kept as text. It implements
 * Serializable, so a whole guest can go through Java serialization, which needs the nested
 * GuestRelationshipBean to be Serializable as well, and it is.
 */
package com.sydero.bbapp.bean;

import java.io.Serializable;

/**
 * One guest. yes_status is one of pending_rsvp, pending_arrangement, no_attend, table_assigned;
 * halal and vegetarian_food are "1" for yes; status holds the diet shown on a table. chooseGuest
 * is true while the guest has NOT been picked for a table.
 */
public class GuestInfoBean implements Serializable {

    private String id;
    private String name;
    /**
     * Starts as the empty string, so a guest built by either constructor has a non-null email
     * until a setter or parser writes null.
     */
    private String email = "";
    private String contact;
    private String remark;
    private String cate_id;
    private String type_id;
    /**
     * Held as a plain string, so a misspelt status matches none of the four status words and falls
     * through every comparison silently.
     */
    private String yes_status;
    /**
     * An int, so a missing value reads as 0 extra people rather than null.
     */
    private int with_people;
    /**
     * The group and subgroup come as nested objects while cate_id and type_id hold ids beside
     * them; nothing in this class keeps the two in step.
     */
    private GuestRelationshipBean cate_to;
    private GuestRelationshipBean cate_sub_to;
    /**
     * Only "1" means yes, so null, "0" or any other value reads as no when compared with "1";
     * vegetarian_food follows the same rule.
     */
    private String halal;
    private String vegetarian_food;
    /**
     * Like email, starts as the empty string rather than null.
     */
    private String others = "";
    private String status;
    /**
     * Starts true, which by the class comment means not yet picked, so a guest built by either
     * constructor begins unpicked.
     */
    private boolean chooseGuest = true;

    public GuestInfoBean() {
    }

    /**
     * Builds a guest with only its id; every other field keeps its default: empty email and
     * others, with_people 0, chooseGuest true and the rest null.
     */
    public GuestInfoBean(String id) {
        this.id = id;
    }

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getYes_status() {
        return yes_status;
    }

    public void setYes_status(String yes_status) {
        this.yes_status = yes_status;
    }

    public int getWith_people() {
        return with_people;
    }

    public void setWith_people(int with_people) {
        this.with_people = with_people;
    }

    public GuestRelationshipBean getCate_to() {
        return cate_to;
    }

    public void setCate_to(GuestRelationshipBean cate_to) {
        this.cate_to = cate_to;
    }

    public GuestRelationshipBean getCate_sub_to() {
        return cate_sub_to;
    }

    public void setCate_sub_to(GuestRelationshipBean cate_sub_to) {
        this.cate_sub_to = cate_sub_to;
    }

    public String getHalal() {
        return halal;
    }

    public void setHalal(String halal) {
        this.halal = halal;
    }

    public String getVegetarian_food() {
        return vegetarian_food;
    }

    public void setVegetarian_food(String vegetarian_food) {
        this.vegetarian_food = vegetarian_food;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isChooseGuest() {
        return chooseGuest;
    }

    public void setChooseGuest(boolean chooseGuest) {
        this.chooseGuest = chooseGuest;
    }
}
