/*
 * Declares the login and account calls, each returning a RequestBean built from string arguments.
 */
package com.bradano.httpapi.api;

import com.bradano.httpapi.http.RequestBean;

public interface LoginApi {
    RequestBean act_login(String username, String password);

    /**
     * Overload of act_login picked by argument count: three strings select this openid form, two
     * select the username and password form.
     */
    RequestBean act_login(String openid, String type, String ip);

    RequestBean loginAccount(String account, String password);

    RequestBean thirdPartyLogin(String openid, String type);

    RequestBean registerAccount(String mobile_phone, String code, String password, String token);

    RequestBean bindThirdPartyLogin(String openid, String type, String phone_number, String code, String token);

    RequestBean resetPassword(String mobile, String code, String password);

    RequestBean sendMessages(String mobile, String module);

    RequestBean getConfig();
}
