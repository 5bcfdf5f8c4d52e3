// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging, not served by the registries
// here): the service Google's push messages arrive through. Nothing delivers messages to it here;
// subclasses override the two hooks, and a test can call them directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /** Called when the app's push token changes. */
    public void onNewToken(String token) {
    }

    /** Called for each push message that reaches the app. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
