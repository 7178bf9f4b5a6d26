/*
 * Holds an IconBean list and a StoryBean list with plain getters and setters; both read null until
 * set.
 */
package com.sydero.bbapp.bean;

import java.util.List;

public class LoveStreetBean {
    List<IconBean> cat_list;

    public List<IconBean> getCat_list() {
        return cat_list;
    }

    public void setCat_list(List<IconBean> cat_list) {
        this.cat_list = cat_list;
    }

    public List<StoryBean> getSub_list() {
        return sub_list;
    }

    public void setSub_list(List<StoryBean> sub_list) {
        this.sub_list = sub_list;
    }

    /**
     * Declared below its accessors, which makes no difference to its behavior.
     */
    List<StoryBean> sub_list;

}
