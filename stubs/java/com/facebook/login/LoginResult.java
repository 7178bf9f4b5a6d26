// Stand-in for the Facebook SDK (com.facebook), sign-in not rebuilt: there is never a signed-in user; a successful login's result (never made here).
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
