/*
 * Sends Firebase Analytics events. Track files a single value under a parameter key chosen by
 * event name, and TrackException packs error details into one exception event. Each call fetches
 * the FirebaseAnalytics instance into the static field. Only IllegalStateException is caught and
 * logged; other exceptions reach the caller.
 */
package com.ixlavan.globalspa.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsManager {
    /**
     * Mixes Firebase's predefined event names with custom ones; the names are the keys Track
     * switches on.
     */
    public interface Firebase_Events {
        String LOGIN = FirebaseAnalytics.Event.LOGIN;

        String SPASONLINE = "spasOnline";
        String SPASLIVE = "spasLive";

        String EXCEPTION = "exception";

        String MQTTCONNECTED = "mqttConnected";
        String MQTTDISCONNECTED = "mqttDisconnected";

        String SELECTITEM = FirebaseAnalytics.Event.SELECT_ITEM;
    }

    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void Track(Context context, String val, String event_name) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        try {
            Bundle params = new Bundle();
            // A string switch on a null event_name throws NullPointerException, which the catch
            // below does not handle. For example, Track(ctx, "email", LOGIN) sends METHOD="email",
            // while SPASLIVE, the MQTT events and EXCEPTION fall to the default ITEM_ID.
            switch (event_name) {
                case Firebase_Events.SPASONLINE:
                    params.putString(FirebaseAnalytics.Param.VALUE, val);
                    break;
                case Firebase_Events.LOGIN:
                    params.putString(FirebaseAnalytics.Param.METHOD, val);
                    break;
                case Firebase_Events.SELECTITEM:
                    params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, val);
                    break;
                default:
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, val);
                    break;
            }
            mFirebaseAnalytics.logEvent(event_name, params);
        }catch (IllegalStateException e){
            Error(e);
        }
    }

    public static void TrackException(Context context, String errorFrom, String functionName, Exception e, String userID) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, userID);
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, functionName);
            params.putString(FirebaseAnalytics.Param.LOCATION, errorFrom);
            // String.valueOf gives the exception's toString (class name plus message), or "null"
            // for a null exception.
            params.putString(FirebaseAnalytics.Param.CONTENT, String.valueOf(e));
            mFirebaseAnalytics.logEvent(Firebase_Events.EXCEPTION, params);
        }catch (java.lang.IllegalStateException f){
            Error(f);
        }
    }

    private static void Error(IllegalStateException e) {
        Log.e("AnalyticsManager", e.getClass().getName() + "::" + e);
    }
}
