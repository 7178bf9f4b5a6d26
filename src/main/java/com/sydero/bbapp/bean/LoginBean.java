package com.sydero.bbapp.bean;

/**
 * The data of a login reply; the signed-in member is in user.
 */
public class LoginBean {

    private UserInfoBean user;

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }
}
