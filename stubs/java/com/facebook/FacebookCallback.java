// Stand-in for the Facebook SDK (com.facebook), sign-in not rebuilt: there is never a signed-in user; a login answers onCancel.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
