// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), push not rebuilt: there is
// no server, so a topic call has nothing to tell and no message ever arrives; each call's task is
// finished and successful at once.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return new Task<>(true);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return new Task<>(true);
    }
}
