/*
 * Holds one popular search word from the server, as plain text.
 */
package com.sydero.bbapp.bean;

public class KeywordBean {

    private String hottest_word;

    public String getHottest_word() {
        return hottest_word;
    }

    public void setHottest_word(String hottest_word) {
        this.hottest_word = hottest_word;
    }
}
