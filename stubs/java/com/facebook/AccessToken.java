// Stand-in for the Facebook SDK (com.facebook), sign-in not rebuilt: there is never a signed-in user; so there is no current token.
package com.facebook;

public final class AccessToken {

    private final String userId;
    private final boolean expired;

    AccessToken(String userId, boolean expired) {
        this.userId = userId;
        this.expired = expired;
    }

    /** Always null: no one is signed in. */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public boolean isExpired() {
        return expired;
    }

    public String getUserId() {
        return userId;
    }
}
