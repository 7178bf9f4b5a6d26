/*
 * Holds the shared request constants (base URLs, app credentials, broadcast action names) and adds
 * the fixed debug and key parameters to a request parameter map.
 */
package com.bradano.httpapi.http;

import java.util.Map;

/**
 * 网络请求的常量类
 */
public class ContactUtil {
    public static final String url_local = "https://www.shop.example/api";

    public static final String url_image = "https://www.shop.example/";


    public static final String version = "v1";
    public static final String debug = "0";
    public static final String device = "android";
    /**
     * Not final, unlike the other credential, so it can be reassigned at run time, and each later
     * putConstantParams call copies the current value.
     */
    public static String App_key = "YOUR_APP_KEY";
    public static final String App_sign = "YOUR_APP_SIGN";


    public static final String BROADCAST = "com.bradano.hunuoshop";
    //	极光推送的广播
    public static final String BROADCAST_MESSAGE = "com.bradano.MESSAGE";//极光推送
    //	退出登录的广播
    public static final String BROADCAST_LOGOUT = "com.bradano.logout";//退出登录
    //	添加购物车的广播
    public static final String BROADCAST_CART = "com.bradano.AddOrder";
    //	个人资料修改的广播
    public static final String BROADCAST_UPDATAINFO = "com.bradano.updatainfo";// 修改个人资料
    //	登录的广播
    public static final String BROADCAST_LOGIN = "com.bradano.login";//登录

    public static final String BROADCAST_TOHOME = "com.bradano.Tohome";//首页


    /**
     * Writes isdebug and api_key into the caller's map, overwriting any existing entries for those
     * keys; the map must be non-null and mutable.
     */
    public static void putConstantParams(Map<String, String> params) {
        params.put("isdebug", debug);
        params.put("api_key", App_key);
    }

}
