/*
 * Holds one process entry: its title, time, matters, participants and sort value, all as strings.
 * It also carries a list of ActionBean children and a local open flag. The getters and setters
 * only store and return values.
 */
package com.sydero.bbapp.bean;

import java.util.ArrayList;
import java.util.List;

public class ProcessBean {
    private String id;
    private String user_id;
    private String process_title;
    private String time;
    private String matters;
    private String participant;
    private String sort;
    /**
     * Starts false; nothing in this class changes it except setOpen.
     */
    private boolean isOpen = false;
    /**
     * Starts as an empty list, so getDatas returns a non-null list unless setDatas is given null.
     */
    private List<ActionBean> datas = new ArrayList<>();

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public List<ActionBean> getDatas() {
        return datas;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through getDatas.
     */
    public void setDatas(List<ActionBean> datas) {
        this.datas = datas;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getProcess_title() {
        return process_title;
    }

    public void setProcess_title(String process_title) {
        this.process_title = process_title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMatters() {
        return matters;
    }

    public void setMatters(String matters) {
        this.matters = matters;
    }

    public String getParticipant() {
        return participant;
    }

    public void setParticipant(String participant) {
        this.participant = participant;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
