package com.sydero.bbapp.bean;

/**
 * A row of the add-article list; it holds no data yet.
 */
public class SendArticleBean {

}
