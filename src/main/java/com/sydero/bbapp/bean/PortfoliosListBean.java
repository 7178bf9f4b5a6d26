package com.sydero.bbapp.bean;

/**
 * The reply of merchant-case-list; the page of portfolios is in case_list.
 */
public class PortfoliosListBean {

    private JsonListBean<PortfoliosBean> case_list;

    public JsonListBean<PortfoliosBean> getCase_list() {
        return case_list;
    }

    public void setCase_list(JsonListBean<PortfoliosBean> case_list) {
        this.case_list = case_list;
    }
}
