/*
 * Models the wedding task list as a two-level tree: a category object carries its tasks in child,
 * each itself a MarryTaskBean, and the same type also carries the screen state of an expandable
 * list. It is Serializable so a task, with its children, can be passed whole; that works because
 * every element of child is this same Serializable type.
 */
package com.sydero.bbapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A task, or a task category whose tasks are in child. viewType picks the row layout; head, open
 * and check are screen state.
 */
public class MarryTaskBean implements Serializable {

    private String id;
    private String sid;
    private String task_name;
    private String category_name;
    private String task_describe;
    /**
     * finish_time and remind_time are kept as the server's unparsed text.
     */
    private String finish_time;
    private String remind_time;
    /**
     * Recursive list of the same type; null until set, so iterating it on a task without children
     * throws NullPointerException.
     */
    private List<MarryTaskBean> child;
    /**
     * A layout key that defaults to 0; nothing here ties it to head, so the two are set
     * separately.
     */
    private int viewType;
    private boolean head;
    /**
     * open and check are primitives, so both start false on every new object.
     */
    private boolean open;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getTask_describe() {
        return task_describe;
    }

    public void setTask_describe(String task_describe) {
        this.task_describe = task_describe;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getRemind_time() {
        return remind_time;
    }

    public void setRemind_time(String remind_time) {
        this.remind_time = remind_time;
    }

    public List<MarryTaskBean> getChild() {
        return child;
    }

    public void setChild(List<MarryTaskBean> child) {
        this.child = child;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isHead() {
        return head;
    }

    public void setHead(boolean head) {
        this.head = head;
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
