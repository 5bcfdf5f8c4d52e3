// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging, not served by the registries
// here): hands out the app's push token. No Google service is asked: the token is a random one made
// once per process and the same on every call.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    /**
     * The library keeps its token across restarts; this one is new in every process.
     */
    private static final String TOKEN = "standin-" + UUID.randomUUID();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** An already completed task holding the token (play-services-tasks does the task work). */
    public Task<String> getToken() {
        return Tasks.forResult(TOKEN);
    }
}
