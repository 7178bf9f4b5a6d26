// Stand-in for the Facebook SDK (com.facebook), sign-in not rebuilt: there is never a signed-in user; the login results go straight to the registered callback, so there is no activity result to
// hand on.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
