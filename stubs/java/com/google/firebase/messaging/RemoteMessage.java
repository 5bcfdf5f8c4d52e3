// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging, not served by the registries
// here): a push message, holding only the notification part the app reads. Both classes have public
// constructors so a test can build a message and hand it to onMessageReceived.
package com.google.firebase.messaging;

public class RemoteMessage {
    private final Notification notification;

    public RemoteMessage(Notification notification) {
        this.notification = notification;
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String channelId;

        public Notification(String title, String body, String channelId) {
            this.title = title;
            this.body = body;
            this.channelId = channelId;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        /** The Android notification channel to post to, or null for none. */
        public String getChannelId() {
            return channelId;
        }
    }
}
