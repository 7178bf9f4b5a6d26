package com.sydero.bbapp.jpush;

/**
 * Extras of a push message (parsed from its JSON): what to open, and for a web page its address,
 * title and message id.
 */
public class JpushBean {
    private String type;
    private String url;
    private String title;
    private String id;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
