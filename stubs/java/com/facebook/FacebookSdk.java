// Stand-in for the Facebook SDK (com.facebook), sign-in not rebuilt: there is never a signed-in user; nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }
}
