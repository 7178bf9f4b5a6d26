package com.sydero.bbapp.bean;

/**
 * One row of a side or tools menu; messageCount is the unread badge, as text.
 */
public class MenuBean {

    private String name;
    private String messageCount;

    public MenuBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }
}
