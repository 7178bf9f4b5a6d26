/*
 * Holds the form hints for one category: a list of prompt lines and a single placeholder string,
 * with plain getters and setters.
 */
package com.sydero.bbapp.bean;

import java.util.List;

/**
 * What the request form shows for one category: the prompts and the placeholder text.
 */
public class TipsBean {

    private String sub_category_id;
    /**
     * A list rather than one string, so a form can show zero or more prompts; it is null until
     * set, and a caller iterating it must check for null first.
     */
    private List<String> prompt;
    private String placeholder;

    public String getSub_category_id() {
        return sub_category_id;
    }

    public void setSub_category_id(String sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    public List<String> getPrompt() {
        return prompt;
    }

    public void setPrompt(List<String> prompt) {
        this.prompt = prompt;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }
}
