// Stand-in for Firebase Analytics (com.google.firebase.analytics, not served by the registries
// here): events are written to the Android log instead of being sent to Google. Event and Param
// hold the names the app uses; they are compile-time constants because the app switches on them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Any name is logged as given, while the library drops events whose names break its naming
     * rules.
     */
    public void logEvent(String name, Bundle params) {
        // An unparcelled Bundle prints its keys and values.
        Log.d(TAG, "event " + name + " " + params);
    }

    /** Event names. */
    public static class Event {
        public static final String LOGIN = "login";
        public static final String SELECT_ITEM = "select_item";

        private Event() {
        }
    }

    /** Event parameter names. */
    public static class Param {
        public static final String CONTENT = "content";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String LOCATION = "location";
        public static final String METHOD = "method";
        public static final String VALUE = "value";

        private Param() {
        }
    }
}
