// Stand-in for the Facebook SDK (com.facebook), sign-in not rebuilt: there is never a signed-in user; the SDK's error type.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
